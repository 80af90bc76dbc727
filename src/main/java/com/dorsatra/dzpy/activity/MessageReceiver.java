/*
 * Broadcast receiver tied to AllMessageActivity. Every broadcast it receives makes the activity
 * reload its unread counts, whatever the intent holds.
 */
package com.dorsatra.dzpy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageReceiver extends BroadcastReceiver {
    final AllMessageActivity activity;

    MessageReceiver(AllMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadUnreadCounts();
    }
}
