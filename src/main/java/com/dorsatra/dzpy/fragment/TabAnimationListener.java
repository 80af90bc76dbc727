/*
 * Drives a sort-tab switch in OverseaSearchDetailFrag. When the indicator animation starts, it
 * copies selectedTab into sortType and reloads from page 0; when it ends, it recolors the tabs.
 */
package com.dorsatra.dzpy.fragment;

import android.view.animation.Animation;

class TabAnimationListener implements Animation.AnimationListener {
    final OverseaSearchDetailFrag fragment;
    final int selectedColor;
    final int normalColor;

    TabAnimationListener(OverseaSearchDetailFrag frag, int selectedColor, int normalColor) {
        this.fragment = frag;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // switchTab has already set selectedTab to the new index, so sortType takes its code
        // before the query is built.
        fragment.sortType = fragment.selectedTab;
        fragment.page = 0;
        fragment.loadProducts();
    }

    /**
     * Tab colors change only when the animation ends: selectedColor for the selected tab and
     * normalColor for the others.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Compares every tab index with selectedTab, so exactly one tab gets selectedColor.
        for (int i = 0; i < fragment.sortTabs.length; i++) {
            fragment.sortTabs[i].setTextColor(fragment.selectedTab == i ? selectedColor : normalColor);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
