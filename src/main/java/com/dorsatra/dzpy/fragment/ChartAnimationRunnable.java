package com.dorsatra.dzpy.fragment;

class ChartAnimationRunnable implements Runnable {
    final HotSearchFindCallback outer;

    ChartAnimationRunnable(HotSearchFindCallback outer) {
        this.outer = outer;
    }

    /**
     * Runs 600 ms after the chart gets its data.
     */
    public void run() {
        outer.fragment.chartView.startAnimation();
    }
}
