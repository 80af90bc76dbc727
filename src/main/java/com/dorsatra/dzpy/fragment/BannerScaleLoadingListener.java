/*
 * Sets the banner pager's height-to-width ratio from the first banner image that finishes loading.
 * Images that finish later leave the ratio alone, because by then the fragment flag is already
 * cleared.
 */
package com.dorsatra.dzpy.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BannerScaleLoadingListener extends SimpleImageLoadingListener {
    final HomeBannerPagerAdapter pagerAdapter;

     BannerScaleLoadingListener(HomeBannerPagerAdapter  pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if(pagerAdapter.bannerCallback.fragment.firstBannerLoad){
            pagerAdapter.bannerCallback.fragment.firstBannerLoad=false;
            // For an image 1000 wide and 400 high, the scale is 400 / 1000 = 0.4.
            pagerAdapter.bannerCallback.fragment.bannerPager.setScale((float)loadedImage.getHeight()/(float)loadedImage.getWidth());
        }

    }
}
