/*
 * Runs after an increase is saved. On success it raises the shared cart count by one, shows the
 * item's new quantity and recomputes the total; a failed save changes nothing on screen.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseException;
import com.parse.SaveCallback;

class ShopCarIncreaseCallback implements SaveCallback {

	final ShopCarIncreaseListener listener;

	ShopCarIncreaseCallback(ShopCarIncreaseListener callback) {
		listener = callback;
	}

	@Override
	public void done(ParseException e) {
		handleIncreaseSaved(e);
	}

	public void handleIncreaseSaved(ParseException e) {
		if (e == null) {
			OverseaShopHomeActivity.cartCount += 1;
			listener.countView.setText("" + listener.item.getCount());
			listener.adapter.activity.updateTotal();
		}
	}

}
