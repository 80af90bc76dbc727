/*
 * Reports a save started through BirthdayConfirmListener with a success or failure toast on the
 * screen, reached through that listener's activity field.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.parse.ParseException;
import com.parse.SaveCallback;

class LoginBroadcastCallback implements SaveCallback {
    /**
     * Holds the BirthdayConfirmListener; its own activity field is the screen that toasts and
     * broadcasts.
     */
    final BirthdayConfirmListener activity;

    LoginBroadcastCallback(BirthdayConfirmListener listener) {
        this.activity = listener;
    }

    @Override
    public void done(ParseException e) {
        this.handleModifySaved(e);
    }

    public void handleModifySaved(ParseException e) {
        if (e == null) {
            this.activity.activity.showToast("修改成功");
            // The broadcast goes out only after a successful save. Failures show a toast only.
            Intent intent = new Intent("com.jiang.login");
            this.activity.activity.sendBroadcast(intent);
        } else {
            this.activity.activity.showToast("修改失败");
        }

    }
}
