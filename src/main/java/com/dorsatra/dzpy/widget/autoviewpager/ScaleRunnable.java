/*
 * Holds a scroll-speed change for later: when run, it passes the stored factor to the pager's
 * scroller field.
 */
package com.dorsatra.dzpy.widget.autoviewpager;

class ScaleRunnable implements Runnable {

    ScaleRunnable(AutoScrollViewPager pager, double scaleFactor) {
        this.pager = pager;
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void run() {
        // apply the scale factor to the pager's scroller
        pager.scroller.setScaleFactor(scaleFactor);
    }

    final AutoScrollViewPager pager;
    final double scaleFactor;
}
