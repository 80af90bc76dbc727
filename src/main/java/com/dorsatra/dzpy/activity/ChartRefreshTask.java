/*
 * Runnable that starts the chart view's animation on the held ChartActivity when run.
 */
package com.dorsatra.dzpy.activity;

class ChartRefreshTask implements Runnable {
    final ChartActivity activity;

    ChartRefreshTask(ChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.chartView.startAnimation();
    }
}
