/*
 * Finishes a join. After the existing GroupOrder is saved, it returns the group id to the caller
 * with result code 400.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;

import com.dorsatra.dzpy.model.GroupOrder;
import com.parse.ParseException;
import com.parse.SaveCallback;

class OrderUpdateCallback implements SaveCallback {
	final OrderSaveCallback parent;

	final GroupOrder order;

	OrderUpdateCallback(OrderSaveCallback orderSaveCallback, GroupOrder order) {
		this.parent = orderSaveCallback;
		this.order = order;
	}

	@Override
	public void done(ParseException error) {
		onOrderUpdated(error);
	}

	public void onOrderUpdated(ParseException e) {
		if (e == null) {
			// Checks lackNum on the local object after the save. At 0 the group is marked
			// successful and saved without waiting for the result.
			if (order.getInt("lackNum") == 0) {
				order.setStatus("success");
				order.saveInBackground();
			}
			Intent intent = new Intent();
			intent.putExtra("groupOrderId", PayActivity.orderId);
			parent.activity.setResult(400, intent);
			parent.activity.finish();
		} else {
			parent.activity.showToast("保存失败！");
		}
	}

}
