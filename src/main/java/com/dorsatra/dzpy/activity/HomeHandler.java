/*
 * Clears HomeActivity's exitPending flag whenever any message arrives, whatever its what code or
 * content.
 */
package com.dorsatra.dzpy.activity;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {

    final HomeActivity activity;

    HomeHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.exitPending = false;
    }
}
