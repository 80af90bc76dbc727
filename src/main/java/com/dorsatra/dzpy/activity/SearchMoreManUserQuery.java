/*
 * Blocking Parse query, run as a Callable, for one page of users whose nickname contains the
 * activity's keyword.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;
import java.util.concurrent.Callable;

class SearchMoreManUserQuery implements Callable {
    final SearchMoreManActivity activity;

    SearchMoreManUserQuery(SearchMoreManActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() throws ParseException {
        return queryUsers();
    }

    public List<ParseUser> queryUsers() throws ParseException {
        ParseQuery query = new ParseQuery("_User");
        query.whereContains("nickname", this.activity.keyword);
        query.setLimit(10);
        // The page is read when the query runs, so page 2 skips 20 users and returns at most users
        // 21 to 30; the subscriber advances page afterwards.
        query.setSkip(activity.page * 10);
        return query.find();
    }
}
