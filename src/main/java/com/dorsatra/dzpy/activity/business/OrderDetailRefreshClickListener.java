/*
 * Calls openLogistics on the order detail screen when clicked, the same call the reload and retry
 * listeners make.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class OrderDetailRefreshClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailRefreshClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openLogistics();
    }
}
