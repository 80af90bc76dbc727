package com.dorsatra.dzpy.fragment;

import android.view.animation.Animation;

class TabAnimationListener implements Animation.AnimationListener {
    final OverseaSearchDetailFrag fragment;
    final int color1;
    final int color2;

    TabAnimationListener(OverseaSearchDetailFrag frag, int color1, int color2) {
        this.fragment = frag;
        this.color1 = color1;
        this.color2 = color2;
    }

    /**
     * The reload starts as the indicator begins to move, using the selectedTab value set just
     * before the animation started.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        fragment.sortType = fragment.selectedTab;
        fragment.page = 0;
        fragment.loadProducts();
    }

    /**
     * Tab colors change only when the animation ends: color1 for the selected tab and color2 for
     * the others.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        for (int i = 0; i < fragment.sortTabs.length; i++) {
            fragment.sortTabs[i].setTextColor(fragment.selectedTab == i ? color1 : color2);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
