package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnBackClickListener;

class OrderDetailBackListener implements OnBackClickListener {
    final OrderDetailActivity activity;

    OrderDetailBackListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        // Finishes the order detail screen; no result is set here.
        activity.finish();
    }
}
