/*
 * Watches drug image loads in the pager and, on the first completed load, sizes the pager to that
 * image's shape and shows the guide.
 */
package com.dorsatra.dzpy.activity;

import android.graphics.Bitmap;
import android.view.View;

class DrugImageLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final DrugImagePagerAdapter owner;
    DrugImageLoadingListener(DrugImagePagerAdapter owner){
    this.owner = owner; }
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      super.onLoadingComplete(imageUri, view, loadedImage);
      // only the first loaded image sets the pager's aspect ratio
      if (owner.activity.firstImageLoad) {
        owner.activity.firstImageLoad = false;
        // The float cast avoids integer division; a bitmap 400 wide and 600 high gives a scale of
        // 1.5.
        owner.activity.imagePager.setScale((float) loadedImage.getHeight() / loadedImage.getWidth());
        owner.activity.showGuideOnce();
      }
    }
  }
