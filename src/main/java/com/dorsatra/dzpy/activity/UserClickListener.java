/*
 * Opens PersonInfoActivity for the user at the captured position in the result list, using the
 * activity held by the SearchMomentUsersCallback that created this listener.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.parse.ParseUser;

import java.util.List;

class UserClickListener implements View.OnClickListener {
    final SearchMomentUsersCallback callback;
    final List users;
    final int position;

    UserClickListener(SearchMomentUsersCallback callback, List users, int position) {
        this.callback = callback;
        this.users = users;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PersonInfoActivity.start(callback.activity, (ParseUser) users.get(position));
    }
}
