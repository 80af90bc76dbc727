/*
 * Shows a toast that the request is already processed and cannot be cancelled, with no network
 * call and no change to the list.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class ReturnOrderHintClickListener implements View.OnClickListener {
    final ReturnOrderAdapter adapter;

    ReturnOrderHintClickListener(ReturnOrderAdapter orderAdapter) {
        adapter = orderAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showToast("已经处理，无法取消，有疑问请联系客服");
    }
}
