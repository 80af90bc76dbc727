/*
 * Moves the pager forward one item for each message whose what is 0, then sends the same message
 * again after pager.interval, so a single send starts a repeating cycle.
 */
package com.dorsatra.dzpy.widget.autoviewpager;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the pager to the next page and schedules the following scroll.
 */
class AutoScrollHandler extends Handler {

    AutoScrollHandler(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                int page = pager.getCurrentItem() + 1;
                pager.setCurrentItem(page);

                // Sending the message again here is what keeps the cycle running.
                sendEmptyMessageDelayed(0, pager.interval);

                break;
            default:
                super.handleMessage(msg);
        }
    }

    private final AutoScrollViewPager pager;
}
