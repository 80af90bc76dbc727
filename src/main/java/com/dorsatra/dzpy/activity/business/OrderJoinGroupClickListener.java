/*
 * Click listener that opens JoinGroupActivity, reading its adapter's activity for both the context
 * and the groupOrderId extra.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.view.View;

class OrderJoinGroupClickListener implements View.OnClickListener {

    /**
     * Held only to reach its activity when a click arrives.
     */
    final OrderDetailProductAdapter adapter;

    OrderJoinGroupClickListener(OrderDetailProductAdapter orderDetailProductAdapter) {
        adapter = orderDetailProductAdapter;
    }

    /**
     * Opens JoinGroupActivity with the activity's groupOrderId as it is at click time.
     */
    public void onClick(View view) {
            Intent intent = new Intent(adapter.activity.getActivity(), JoinGroupActivity.class);
            intent.putExtra("groupOrderId", adapter.activity.groupOrderId);
            adapter.activity.startActivity(intent);
    }
}
