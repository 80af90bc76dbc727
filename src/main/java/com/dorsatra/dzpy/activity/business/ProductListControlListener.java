/*
 * Slide-view toggle handler: toggling off schedules DetailImagesRunnable 300 ms later on the
 * fragment's handler, and toggling on turns list control off.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnToggleListener;

class ProductListControlListener implements OnToggleListener {
	final ProductDetailFragment fragment;

	ProductListControlListener(ProductDetailFragment productDetailFragment) {

		fragment = productDetailFragment;
	}

	@Override
	public void onToggle(boolean on) {
		if (!on) {
			fragment.handler.postDelayed(new DetailImagesRunnable(this), 300L);
		} else {
			fragment.slideView.setListControl(false);
		}
	}
}
