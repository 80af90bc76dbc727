/*
 * Sums the count field over the fetched cart items, stores the total in the shop activity's static
 * cartCount and refreshes the cart badge.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class ShopCountCallback implements FindCallback<ParseObject> {

	final OverseaShopHomeActivity activity;

	ShopCountCallback(OverseaShopHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(List<ParseObject> result, ParseException error) {
		onCartLoaded(result, error);
	}

	public void onCartLoaded(List<ParseObject> items, ParseException e) {
		if (e == null) {
			// An empty result gives a total of 0. On error, the previous count and badge stay.
			int count = 0;
			for (ParseObject o : items) {
				count += o.getInt("count");
			}
			OverseaShopHomeActivity.cartCount = count;
			activity.updateCartBadge();
		} else {
			CommonUtils.ignoreError(e);
		}
	}

}
