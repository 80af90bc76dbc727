/*
 * Row click handler that opens PersonInfoActivity for the ParseUser captured when the row was
 * bound, using the adapter's context.
 */
package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.dorsatra.dzpy.activity.PersonInfoActivity;
import com.parse.ParseUser;

class UserInfoClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    final ParseUser user;

    UserInfoClickListener(UserListAdapter userListAdapter, ParseUser user) {
        this.adapter = userListAdapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        PersonInfoActivity.start(adapter.context,user);
    }
}
