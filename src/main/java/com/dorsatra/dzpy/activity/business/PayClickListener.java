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
        // Group pay picks MODE_SPEC when groupOrderId is null or empty, else MODE_GROUP; personNum
        // defaults to 2 if the intent lacks it.
        if (activity.isGroup)
            PayActivity.startGroupPay(activity.getActivity(), OrderDetailActivity.currentOrder, TextUtils.isEmpty(activity.groupOrderId) ? CommitOrderActivity.MODE_SPEC : CommitOrderActivity.MODE_GROUP, activity.groupProductId, activity.getIntent().getIntExtra("personNum", 2));
        else
            PayActivity.startPay(activity.getActivity(), OrderDetailActivity.currentOrder);
    }
}
