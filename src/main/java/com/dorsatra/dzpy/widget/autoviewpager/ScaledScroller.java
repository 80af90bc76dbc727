package com.dorsatra.dzpy.widget.autoviewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * This class extends Scroller and scales the duration of every scroll by a scale factor. If the
 * value is scaled by two for instance, each scroll takes twice the time.
 */
public class ScaledScroller extends Scroller {

    /**
     * Scale factor, 1 by default
     */
    private double scaleFactor = 1;

    /**
     * Class Constructor that calls super
     *
     * @param context     Context
     * @param interpolate Interpolator
     */
    public ScaledScroller(Context context, Interpolator interpolate) {
        // The interpolator is passed to Scroller unchanged; only the durations given to
        // startScroll are scaled.
        super(context, interpolate);
    }

    /**
     * Get the assigned scale factor
     *
     * @return Scale factor
     */
    public double getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Assign a new scale factor
     *
     * @param scaleFactor New scale factor
     */
    public void setScaleFactor(double scaleFactor) {
        // Read on each startScroll call, so a new factor applies from the next scroll on. The
        // product is cut to an int: 250 ms at 1.5 becomes 375 ms.
        this.scaleFactor = scaleFactor;
    }

    /**
     * Override, only difference is that we scale the last value
     *
     * @param startX Start X position
     * @param startY Start Y position
     * @param dx     X diff
     * @param dy     Y diff
     * @param duration Duration before scaling
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        //get scaled time
        duration *= scaleFactor;
        //run super whilst using the scales values
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
