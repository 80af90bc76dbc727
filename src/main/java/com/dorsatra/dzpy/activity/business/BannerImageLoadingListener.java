/*
 * Listener attached to each banner image load; its completion hook only defers to the library's
 * default, so loading behaves as it would with a plain listener.
 */
package com.dorsatra.dzpy.activity.business;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BannerImageLoadingListener extends SimpleImageLoadingListener {
    final BannerPagerAdapter adapter;
    BannerImageLoadingListener(BannerPagerAdapter adapter) {
       this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
    }
}
