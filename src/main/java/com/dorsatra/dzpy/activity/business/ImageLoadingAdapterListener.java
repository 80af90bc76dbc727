/*
 * Image-load listener attached to each banner page; it only forwards completion to
 * SimpleImageLoadingListener and keeps a reference to its pager adapter.
 */
package com.dorsatra.dzpy.activity.business;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadingAdapterListener extends SimpleImageLoadingListener {
	final ProductImagePagerAdapter adapter;

	ImageLoadingAdapterListener(ProductImagePagerAdapter productImagePagerAdapter) {

		adapter = productImagePagerAdapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
	}
}
