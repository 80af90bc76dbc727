/*
 * Opens OverseaCommentActivity for the detail screen's shared static current order when the bound
 * view is clicked.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class OverseaCommentClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OverseaCommentClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OverseaCommentActivity.start(activity.getActivity(), OrderDetailActivity.currentOrder);
    }
}
