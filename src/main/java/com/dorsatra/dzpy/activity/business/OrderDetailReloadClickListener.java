/*
 * Calls openLogistics on the order detail screen when clicked, doing exactly what the refresh and
 * retry listeners do.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class OrderDetailReloadClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailReloadClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openLogistics();
    }
}
