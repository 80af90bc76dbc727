/*
 * Closes the shopping-cart screen when the title bar's back button is pressed.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ShopCarBackListener implements OnTitleBarBackListener{

	final ShopCarActivity activity;
	
	ShopCarBackListener(ShopCarActivity act) {
		activity = act;
	}

	@Override
	public void onBackClick() {
		activity.finish();
	}

}
