/*
 * Slides the tab indicator under the pager as pages scroll, moving it a third of the screen width
 * per page.
 */
package com.dorsatra.dzpy.fragment;

import android.support.v4.view.ViewPager;

import com.dorsatra.dzpy.utils.UiHelper;

class DrugWarePageChangeListener implements ViewPager.OnPageChangeListener {
    final DrugWareFrag frag;

    DrugWarePageChangeListener(DrugWareFrag frag){
        this.frag=frag;
    }
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The update is skipped when the offset is zero. For example, a screen width of 1080 at
        // position 0 with 540 px offset gives 0 + 180 after integer division.
        if (positionOffsetPixels != 0) {
            frag.indicator.setTranslationX(
                    UiHelper.getInstance().getScreenWidth(frag.getContext()) / 3 * position + positionOffsetPixels / 3);
            frag.indicator.invalidate();
        }
    }

    public void onPageSelected(int i) {

    }

    public void onPageScrollStateChanged(int i) {

    }
}
