package com.dorsatra.dzpy.activity;

import android.view.View;

import com.parse.ParseUser;

class OpenProfileListener implements View.OnClickListener {
    final FansAdapter adapter;
    final ParseUser user;

    OpenProfileListener(FansAdapter adapter2, ParseUser user2) {
        adapter = adapter2;
        user = user2;
    }

    /**
     * Opens the profile of the user captured when the row was bound.
     */
    @Override
    public void onClick(View view) {
        PersonInfoActivity.start(adapter.activity.getActivity(), user);
    }
}
