/*
 * Turns single taps on the chart into slice clicks. The tap point is stored on the chart, and taps
 * inside the centre circle are ignored. The first slice whose wedge or label bounds contain the
 * point is passed to the click listener. onDown returns true so the down event is consumed and the
 * later up event arrives.
 */
package com.dorsatra.dzpy.widget.chart;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener
 * 处理手势事件
 *
 */
class ChartGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ChartView chart;

    ChartGestureListener(ChartView chart) {
        this.chart = chart;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (chart.data == null)
            return false;

        //得到点击的坐标
        chart.touchX = event.getX();
        chart.touchY = event.getY();

        //满足centerX-radius<touchX<centerX+radius centerY - radius<touchY<centerY+radius 则触碰到圆心
        if (chart.isInsideCircle(chart.touchX, chart.touchY, chart.centerX, chart.centerY, chart.radius)) {
            // The centre disc is drawn over the slices, so a tap there hits nothing.
            return false;
        }

        for (ChartSlice slice : chart.data) {
            if (slice == null)
                continue;

            if (chart.isPointInSlice(chart.touchX, chart.touchY, slice)) {
                if (chart.clickListener != null)
                    chart.clickListener.onSliceClick(slice);
                return true;
            } else if (chart.containsPoint(chart.touchX, chart.touchY, slice)) {
                if (chart.clickListener != null)
                    chart.clickListener.onSliceClick(slice);
                return true;
            }
        }
        return false;
    }
}
