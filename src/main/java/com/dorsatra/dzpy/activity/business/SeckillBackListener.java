/*
 * Closes the flash-sale screen when the title bar's back button is pressed.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class SeckillBackListener implements OnTitleBarBackListener{

	final SeckillActivity activity;
	
	SeckillBackListener(SeckillActivity act) {
		activity = act;
	}

	@Override
	public void onBackClick() {
		activity.finish();
	}

}
