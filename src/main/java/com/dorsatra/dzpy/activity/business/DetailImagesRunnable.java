/*
 * Deferred task that passes the product's detailImages and imageInfo lists to the image page;
 * ProductListControlListener posts it 300 ms after the slide view toggles off.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.fragment.ProductImageFragment;

class DetailImagesRunnable implements Runnable {
	final ProductListControlListener listener;

	DetailImagesRunnable(ProductListControlListener listControlListener) {

		listener = listControlListener;
	}

	@Override
	public void run() {
		((ProductImageFragment) listener.fragment.imageFragment).setImageData(
				listener.fragment.product.getList("detailImages"),
				listener.fragment.product.getList("imageInfo"));
	}
}
