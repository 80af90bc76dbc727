/*
 * Handles the tab animation on GoodsTypeActivity's sort tabs. When the animation starts, the
 * selected tab becomes the sort order and products reload from the first page. When it ends, every
 * tab is recoloured so that only the selected one has the selected colour.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.animation.Animation;

class ColorTabAnimationListener implements Animation.AnimationListener {

    final GoodsTypeActivity activity;
    final int selectedColor;
    final int normalColor;

    ColorTabAnimationListener(GoodsTypeActivity activity, int selectedColor, int normalColor) {
        this.activity = activity;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.sortType = activity.selectedTab;
        activity.page = 0;
        // The reload begins with the animation, not after it, and page 0 makes GoodsQueryCallback
        // clear the adapter before adding results.
        activity.loadProducts();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        for (int i = 0; i < activity.tabs.length; i++) {
            activity.tabs[i].setTextColor(activity.selectedTab == i ? selectedColor : normalColor);
        }
    }
}
