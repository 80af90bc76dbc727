/*
 * Holds one slice's label and its value, which the chart uses as the sweep in degrees. It also
 * holds drawing state that the chart fills in: a progress from 0 to 1 for the animation, a colour,
 * the start angle, the radius and the label's hit rectangle.
 */
package com.dorsatra.dzpy.widget.chart;

import android.graphics.RectF;

public class ChartSlice {
    private String label;
    private float value;
    private float progress = 0f;
    /**
     * -1 means no colour yet; the chart then assigns both a colour and a radius on the first draw.
     */
    private int color = -1;
    /**
     * In canvas angles, -90 starts the slice at the top of the circle.
     */
    private float startAngle = -90;
    private int radius;

    private RectF labelBounds;

    public float getProgress() {
        return progress;
    }

    public void setLabelBounds(RectF labelBounds) {
        this.labelBounds = labelBounds;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public int getRadius() {
        return radius;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public RectF getLabelBounds() {
        return labelBounds;
    }

    public ChartSlice(String label, float value) {
        this.label = label;
        this.value = value;
    }
}
