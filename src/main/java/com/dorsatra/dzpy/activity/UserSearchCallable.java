/*
 * Blocking Parse query, run as a Callable, for one page of users whose nickname contains the
 * keyword captured at construction.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;
import java.util.concurrent.Callable;

class UserSearchCallable implements Callable {
    final String keyword;
    final SearchMomentActivity activity;

    UserSearchCallable(SearchMomentActivity activity, String s) {
        this.activity = activity;
        keyword = s;
    }

    @Override
    public Object call() throws ParseException {
        return queryUsers();
    }

    public List<ParseUser> queryUsers() throws ParseException {
        ParseQuery query = new ParseQuery("_User");
        query.whereContains("nickname", keyword);
        query.setLimit(10);
        // The page is read from the activity when the query runs, so page 3 skips 30 users and
        // returns at most the next 10.
        query.setSkip(10 * activity.page);
        return query.find();
    }
}
