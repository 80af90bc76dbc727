package com.dorsatra.dzpy.widget.autoviewpager;

import android.support.v4.view.ViewPager;

/**
 * Maps the looping wrapper's positions to the inner positions and jumps from the extra
 * edge pages to the real ones.
 */
class WrapperPageChangeListener implements ViewPager.OnPageChangeListener {

    public WrapperPageChangeListener(AutoScrollViewPager pager) {
        this.pager = pager;
        lastPosition = -1;
    }

    public void setDelegate(ViewPager.OnPageChangeListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPageScrollStateChanged(int state /* ViewPager.SCROLL_STATE_IDLE, ViewPager.SCROLL_STATE_DRAGGING, ViewPager.SCROLL_STATE_SETTLING */) {
        // The jump waits until the scroll has settled, so it happens after any animation. Landing
        // on the front copy goes to the real last page. Landing on the back copy goes to the first
        // page.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (pager.getCount() > 1) {

                // jump from the extra edge pages to the real ones
                if (pager.getCurrentItemOfWrapper() == 0) {
                    pager.setCurrentItem(pager.getCount() - 1, false);
                } else if (pager.getCurrentItemOfWrapper() == pager.getCountOfWrapper() - 1) {
                    pager.setCurrentItem(0, false);
                }
            }
        }

        if (delegate != null) {
            delegate.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (delegate != null) {
            // Offsets are forwarded only for positions 1 to pager.getCount(), shifted down by
            // one. The edge copies report nothing.
            if (position > 0 && position <= pager.getCount()) {
                delegate.onPageScrolled(position - 1, positionOffset, positionOffsetPixels);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (delegate != null) {
            int newPos;

            // With 3 real pages and 5 wrapper pages, wrapper 0 maps to 2, wrapper 4 maps to 0, and
            // wrapper 2 maps to 1.
            if (position == 0) {
                newPos = pager.getCount() - 1;
            } else if (position == pager.getCountOfWrapper() - 1) {
                newPos = 0;
            } else {
                newPos = position - 1;
            }

            lastPosition = newPos;

            // notify the delegate after this callback returns
            pager.post(new DelegatePageRunnable(this, newPos));
        }
    }

    ViewPager.OnPageChangeListener delegate;
    private int lastPosition;
    final AutoScrollViewPager pager;
}
