package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ParseUserNum;

import java.util.List;

class ListToObservable implements e.c.d_2<List<ParseUserNum>, e.a_2<ParseUserNum>> {

    final SelectFollowActivity activity;

    ListToObservable(SelectFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public e.a_2<ParseUserNum> a(List<ParseUserNum> list) {
        // Hands the whole list to e.a_2.a unchanged.
        return e.a_2.a(list);
    }
}
