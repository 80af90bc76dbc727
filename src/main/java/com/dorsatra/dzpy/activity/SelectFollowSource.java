package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ParseUserNum;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.List;

class SelectFollowSource implements e.d_2<List<ParseUserNum>> {

    final SelectFollowActivity activity;

    SelectFollowSource(SelectFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e.k<? super List<ParseUserNum>> subscriber) {
        // Blocking query, so this must run off the UI thread.
        ParseQuery query = new ParseQuery("PYUserNum");
        query.include("user");
        query.setLimit(activity.pageSize);
        // For example, page 2 with pageSize 8 skips 16 rows.
        query.setSkip(activity.page * activity.pageSize);
        // Recommended users come first, then those with more feeds.
        query.addDescendingOrder("isRecommend");
        query.addDescendingOrder("feedNum");
        try {
            ((e.k) subscriber).a((Object) query.find());
            // Data is delivered before completion. A ParseException skips both and is passed on
            // instead.
            subscriber.a();
        } catch (ParseException ex) {
            subscriber.a(ex);
        }
    }
}
