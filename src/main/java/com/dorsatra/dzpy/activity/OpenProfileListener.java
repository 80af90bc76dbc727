/*
 * Opens PersonInfoActivity for the user bound to a fans-list row, starting it from the adapter's
 * activity.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.parse.ParseUser;

class OpenProfileListener implements View.OnClickListener {
    final FansAdapter adapter;
    final ParseUser user;

    OpenProfileListener(FansAdapter adapter, ParseUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        PersonInfoActivity.start(adapter.activity.getActivity(), user);
    }
}
