/*
 * Moves the tab indicator while the coupon pager is dragged and recolors the tab labels when a
 * page is selected.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.UiHelper;

class CouponPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final CouponActivity activity;

    CouponPageChangeListener(CouponActivity couponActivity) {
        activity = couponActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The offset is half the screen width per page plus half the drag in pixels, each by
        // integer division: with a 1080-pixel screen, page 0 dragged 541 pixels places the
        // indicator at 270. A zero offset is skipped, so the indicator keeps its last position.
        if (positionOffsetPixels != 0) {
            activity.indicatorView.setTranslationX(((float) ((UiHelper.getInstance().getScreenWidth(activity.getApplication()) / 2) * position)) + ((float) (positionOffsetPixels / 2)));
            activity.indicatorView.invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 highlights the unused tab and page 1 the expired tab; the used tab stays in the
        // normal color for both, and any other position changes nothing.
        switch (position) {
            case 0:
                activity.unusedTabButton.setTextColor(activity.getResources().getColor(R.color.tab_selected_text));
                activity.expiredTabButton.setTextColor(activity.getResources().getColor(R.color.tab_normal_text));
                activity.usedTabButton.setTextColor(activity.getResources().getColor(R.color.tab_normal_text));
                activity.couponPager.setCurrentItem(0);
                return;
            case 1:
                activity.expiredTabButton.setTextColor(activity.getResources().getColor(R.color.tab_selected_text));
                activity.usedTabButton.setTextColor(activity.getResources().getColor(R.color.tab_normal_text));
                activity.unusedTabButton.setTextColor(activity.getResources().getColor(R.color.tab_normal_text));
                activity.couponPager.setCurrentItem(1);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
