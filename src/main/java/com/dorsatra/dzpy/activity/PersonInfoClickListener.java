/*
 * Row click handler in UserAdapter that opens the profile screen for the ParseUser captured when
 * the row was bound.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.parse.ParseUser;

class PersonInfoClickListener implements View.OnClickListener {
    final UserAdapter adapter;
    final ParseUser user;

    PersonInfoClickListener(UserAdapter adapter, ParseUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // The context comes from the adapter's owning search activity.
        PersonInfoActivity.start(this.adapter.activity.getActivity(), user);
    }
}
