package com.dorsatra.dzpy.activity.business;

import android.text.TextUtils;
import android.view.View;

class PayClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    PayClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Group pay picks MODE_SPEC when groupOrderId is null or empty, else MODE_GROUP with that
        // group order's id; personNum defaults to 2 if the intent lacks it.
        if (activity.isGroup && TextUtils.isEmpty(activity.groupOrderId))
            PayActivity.startGroupPay(activity.getActivity(), OrderDetailActivity.currentOrder, CommitOrderActivity.MODE_SPEC, activity.groupProductId, activity.getIntent().getIntExtra("personNum", 2));
        else if (activity.isGroup)
            PayActivity.startPayWithOrderId(activity.getActivity(), OrderDetailActivity.currentOrder, CommitOrderActivity.MODE_GROUP, activity.groupOrderId);
        else
            PayActivity.startPay(activity.getActivity(), OrderDetailActivity.currentOrder);
    }
}
