/*
 * Starts the fragment's chart animation when run. It is posted with a delay after the hot-search
 * data is set.
 */
package com.dorsatra.dzpy.fragment;

class ChartAnimationRunnable implements Runnable {
    final HotSearchFindCallback hotSearchCallback;

    ChartAnimationRunnable(HotSearchFindCallback hotSearchCallback) {
        this.hotSearchCallback = hotSearchCallback;
    }

    public void run() {
        hotSearchCallback.fragment.chartView.startAnimation();
    }
}
