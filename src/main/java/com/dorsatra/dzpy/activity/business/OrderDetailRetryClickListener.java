/*
 * Calls openLogistics on the order detail screen when clicked, matching the refresh and reload
 * listeners step for step.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class OrderDetailRetryClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailRetryClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openLogistics();
    }
}
