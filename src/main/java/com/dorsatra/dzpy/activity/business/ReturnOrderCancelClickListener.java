/*
 * Re-fetches the return request at its captured row position before cancelling, so
 * ReturnOrderCancelFetchCallback decides on the server's latest status rather than the list's
 * copy.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class ReturnOrderCancelClickListener implements View.OnClickListener {
    final ReturnOrderAdapter adapter;
    final int position;

    ReturnOrderCancelClickListener(ReturnOrderAdapter orderAdapter, int pos) {
        adapter = orderAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.data.get(position).fetchInBackground(new ReturnOrderCancelFetchCallback(this));
    }
}
