/*
 * Runs after a new group has been started. Once the GroupOrder is saved, it links that group to
 * the paid order held in PayActivity and saves the order, and ResultIntentCallback handles the
 * outcome.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.GroupOrder;
import com.parse.ParseException;
import com.parse.SaveCallback;

class GroupOrderSaveCallback implements SaveCallback {
	final OrderSaveCallback parent;

	final GroupOrder order;

	GroupOrderSaveCallback(OrderSaveCallback orderSaveCallback, GroupOrder order) {
		this.parent = orderSaveCallback;
		this.order = order;
	}

	@Override
	public void done(ParseException error) {
		onGroupOrderSaved(error);
	}

	public void onGroupOrderSaved(ParseException e) {
		if (e == null) {
			PayActivity.orderItem.setGroupOrder(order);
			PayActivity.orderItem
					.saveInBackground(new ResultIntentCallback(this));
		} else {
			// A failed group save is passed straight to the same callback, so it shares that
			// callback's error toast.
			new ResultIntentCallback(this).done(e);
		}
	}

}
