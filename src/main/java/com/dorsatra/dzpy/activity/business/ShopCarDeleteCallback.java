/*
 * Finishes clearing the cart. The loading dialog is dismissed whatever the outcome; on success the
 * shared cart count is reset to 0 and the cart is reloaded from the server.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.DeleteCallback;
import com.parse.ParseException;

class ShopCarDeleteCallback implements DeleteCallback {

	final ShopCarDeleteListener listener;

	ShopCarDeleteCallback(ShopCarDeleteListener callback) {
		listener = callback;
	}

	@Override
	public void done(ParseException e) {
		handleCleared(e);
	}

	public void handleCleared(ParseException e) {
		listener.activity.dialog.dismiss();
		if (e == null) {
			OverseaShopHomeActivity.cartCount = 0;
			listener.activity.loadCart();
		} else {
			CommonUtils.ignoreError(e);
		}
	}

}
