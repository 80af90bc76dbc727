/*
 * Slice-click listener for the chart screen whose handler has an empty body, so tapping a chart
 * slice changes nothing.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.chart.ChartSlice;
import com.dorsatra.dzpy.widget.chart.OnSliceClickListener;

class ChartSelectionListener implements OnSliceClickListener {
    final ChartActivity activity;

    ChartSelectionListener(ChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSliceClick(ChartSlice slice) {
    }
}
