/*
 * Receives a countdown state code; CountDownClickListener sends 0, 1 or 2.
 */
package com.dorsatra.dzpy.widget;

public interface OnCountDownStateListener {
    public void onStateChanged(int state);
}
