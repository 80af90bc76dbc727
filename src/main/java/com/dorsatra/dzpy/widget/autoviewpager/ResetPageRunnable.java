/*
 * When run, moves the pager to item 0 with no smooth scroll.
 */
package com.dorsatra.dzpy.widget.autoviewpager;

/**
 * 设置显示第一页
 */
class ResetPageRunnable implements Runnable {

    final AutoScrollViewPager pager;

    ResetPageRunnable(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.setCurrentItem(0, false);
    }
}
