/*
 * Forwards a click to onThrottledClick only when more than 1000 ms have passed since the last
 * forwarded click on this listener instance.
 */
package com.dorsatra.dzpy.utils;

import android.view.View;

import java.util.Calendar;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long clickTime = Calendar.getInstance().getTimeInMillis();
        long timeDiff = clickTime - lastClickTime;
        // The test is strictly greater, so a click exactly 1000 ms later is dropped.
        if (timeDiff > 1000) {
            lastClickTime = clickTime;
            onThrottledClick(view);
        }
    }
    public abstract void onThrottledClick(View v);
}
