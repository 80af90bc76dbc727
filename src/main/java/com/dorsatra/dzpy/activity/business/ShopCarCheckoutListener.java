/*
 * Opens the clear-cart confirmation dialog, but only when the cart holds at least one item.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class ShopCarCheckoutListener implements View.OnClickListener{
	
	final ShopCarActivity activity;
	
	ShopCarCheckoutListener(ShopCarActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		if (!activity.cartAdapter.isEmpty()) {
			activity.showClearDialog();
		}
	}

}
