/*
 * Updates the membership card position label when the pager selects a page. The label shows the
 * 1-based position over the count stored in currentPage; for example, position 1 of 3 reads 2 / 3.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.view.ViewPager;

class VipCardPageChangeListener implements ViewPager.OnPageChangeListener {
    final VipCardAcitivty activity;

    VipCardPageChangeListener(VipCardAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.countView.setText(position + 1 + " / " + this.activity.currentPage + "张会员卡");
    }
}
