package com.dorsatra.dzpy.activity;

import com.parse.ParseUser;

import e.a_2;
import e.c.d_2;

import java.util.List;

class UserListMapper implements d_2<List<ParseUser>, a_2<ParseUser>> {
    final SearchMomentActivity activity;

    UserListMapper(SearchMomentActivity a) {
        activity = a;
    }

    @Override
    public a_2<ParseUser> a(List<ParseUser> lists) {
        // The list is passed on whole, with no filtering.
        return a_2.a(lists);
    }
}
