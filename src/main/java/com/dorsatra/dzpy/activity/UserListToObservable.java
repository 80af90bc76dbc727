package com.dorsatra.dzpy.activity;

import com.parse.ParseUser;

import java.util.List;

class UserListToObservable implements e.c.d_2<List<ParseUser>, e.a_2<ParseUser>> {
    final SearchMoreManActivity activity;

    UserListToObservable(SearchMoreManActivity activity) {
        this.activity = activity;
    }

    @Override
    public e.a_2<ParseUser> a(List<ParseUser> list) {
        // Hands the whole page list to e.a_2.a unchanged.
        return e.a_2.a(list);
    }
}
