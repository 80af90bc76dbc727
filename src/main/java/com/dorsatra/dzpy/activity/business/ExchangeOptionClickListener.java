package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.view.View;

class ExchangeOptionClickListener implements View.OnClickListener {

    final ReturnSelectActivity activity;

    ExchangeOptionClickListener(ReturnSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getActivity(), ReturnCommitActivity.class);
        // Type 1 opens the same form for a refund only (仅退款); ids and request code match the
        // other option.
        intent.putExtra("type", 1);
        intent.putExtra("orderId", activity.getIntent().getStringExtra("orderId"));
        intent.putExtra("orderProductId", activity.getIntent().getStringExtra("orderProductId"));
        activity.startActivityForResult(intent, 100);
    }
}
