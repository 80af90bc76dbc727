/*
 * Closes the clear-cart confirmation dialog and leaves the cart unchanged.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class ShopCarDismissListener implements View.OnClickListener {

	final ShopCarActivity activity;

	ShopCarDismissListener(ShopCarActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.clearDialog.dismiss();
	}
}
