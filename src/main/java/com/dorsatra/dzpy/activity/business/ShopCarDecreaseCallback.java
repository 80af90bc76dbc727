/*
 * Runs after a decrease is saved. On success it lowers the shared cart count by one, shows the
 * item's new quantity and recomputes the total; a failed save changes nothing on screen.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseException;
import com.parse.SaveCallback;

class ShopCarDecreaseCallback implements SaveCallback {

	final ShopCarDecreaseListener listener;

	ShopCarDecreaseCallback(ShopCarDecreaseListener callback) {
		listener = callback;
	}

	@Override
	public void done(ParseException e) {
		handleDecreaseSaved(e);
	}

	public void handleDecreaseSaved(ParseException e) {
		if (e == null) {
			OverseaShopHomeActivity.cartCount -= 1;
			listener.countView.setText("" + listener.item.getCount());
			listener.adapter.activity.updateTotal();
		}
	}

}
