/*
 * Runs after the paid order is saved and branches on PayActivity's static order type. Starting a
 * group creates a new GroupOrder, and its save continues in GroupOrderSaveCallback. Joining a
 * group adds this order and user to the existing GroupOrder, and that save continues in
 * OrderUpdateCallback. Any other type sets result code 400 and finishes the screen.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.GroupOrder;
import com.dorsatra.dzpy.model.OrderItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;

class OrderSaveCallback implements SaveCallback {
	final PayActivity activity;

	OrderSaveCallback(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(ParseException error) {
		onOrderSaved(error);
	}

	public void onOrderSaved(ParseException e) {
		if (e == null) {
			activity.fetchOrder();
			activity.showCenterToast("付款成功");
			if (PayActivity.orderType == CommitOrderActivity.MODE_SPEC) {
				GroupOrder order = GroupOrder.createItem();
				order.put("order", PayActivity.orderItem);
				order.put("user", ParseUser.getCurrentUser());
				// The payer counts as the first member, so a group with personNum 3 starts with
				// lackNum 2.
				order.put("lackNum", PayActivity.personNum - 1);
				order.put("status", "group");
				order.put("users", new ArrayList<ParseUser>());
				order.put("orders", new ArrayList<OrderItem>());
				order.put("groupProduct", ParseObject.createWithoutData(
						"OPGroupProduct", PayActivity.productName));
				order.saveInBackground(new GroupOrderSaveCallback(this, order));
			} else if (PayActivity.orderType == CommitOrderActivity.MODE_GROUP) {
				GroupOrder order = GroupOrder.createItem(PayActivity.orderId);
				order.addOrder(PayActivity.orderItem);
				// Uses increment with -1, so lackNum is changed relative to the stored value
				// rather than overwritten.
				order.increment("lackNum", -1);
				order.addUser(ParseUser.getCurrentUser());
				order.saveInBackground(new OrderUpdateCallback(this, order));
			} else {
				activity.setResult(400);
				activity.finish();
			}
		} else {
			CommonUtils.ignoreError(e);
			activity.showCenterToast("保存失败！");
		}
	}
}
