package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.view.View;

class RefundOptionClickListener implements View.OnClickListener {

    final ReturnSelectActivity activity;

    RefundOptionClickListener(ReturnSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getActivity(), ReturnCommitActivity.class);
        // Type 0 opens the form for a return with goods (退货退款); both ids pass through unchanged.
        intent.putExtra("type", 0);
        intent.putExtra("orderId", activity.getIntent().getStringExtra("orderId"));
        intent.putExtra("orderProductId", activity.getIntent().getStringExtra("orderProductId"));
        // Request code 100 lets this activity react when the return form finishes.
        activity.startActivityForResult(intent, 100);
    }
}
