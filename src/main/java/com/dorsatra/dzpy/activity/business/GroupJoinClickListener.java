/*
 * Handles taps on a row's join label and, like a tap on the whole row, opens the product detail
 * screen for that position's group.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class GroupJoinClickListener implements android.view.View.OnClickListener {

    final GroupListAdapter adapter;
    final int position;
    GroupJoinClickListener(GroupListAdapter adapter, int position) {
       this.adapter = adapter;
       this.position = position;
    }

    @Override
    public void onClick(View v) {
        OverseaProductDetailActivity.start(this.adapter.activity, this.adapter.data.get(this.position));
    }
}
