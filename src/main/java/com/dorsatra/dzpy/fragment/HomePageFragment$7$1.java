package com.dorsatra.dzpy.fragment;

class HomePageFragment$7$1 implements Runnable {
    final HomePageFragment$7 outer;

    HomePageFragment$7$1(HomePageFragment$7 outer) {
        this.outer = outer;
    }

    /**
     * Runs 600 ms after the chart gets its data.
     */
    public void run() {
        outer.fragment.chartView.startAnimation();
    }
}
