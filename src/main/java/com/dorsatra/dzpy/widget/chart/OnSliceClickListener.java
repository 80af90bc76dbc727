/*
 * Receives the slice whose wedge or label the user tapped.
 */
package com.dorsatra.dzpy.widget.chart;

public interface OnSliceClickListener {
    void onSliceClick(ChartSlice slice);
}
