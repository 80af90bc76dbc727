/*
 * Stores the notification switch as the boolean "notification" preference. Switching on also sends
 * a broadcast with the "demo.start.clock" action; switching off only stores false.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.widget.OnSwitchChangeListener;

class NotificationSwitchListener implements OnSwitchChangeListener {
    final SettingActivity activity;

    NotificationSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchOn() {
        SharedPrefsUtils.putValue(activity.getApplication(), "notification", true);
        final Intent intent = new Intent("demo.start.clock");
        activity.sendBroadcast(intent);
    }

    @Override
    public void onSwitchOff() {
        SharedPrefsUtils.putValue(activity.getApplication(), "notification", false);
    }
}
