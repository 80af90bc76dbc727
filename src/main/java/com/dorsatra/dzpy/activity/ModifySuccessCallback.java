package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.parse.ParseException;
import com.parse.SaveCallback;

class ModifySuccessCallback implements SaveCallback {
    final BirthdayConfirmListener listener;

    ModifySuccessCallback(BirthdayConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void done(ParseException e) {
        onSaved(e);

    }

    public void onSaved(ParseException e) {
        // On success, shows a toast and broadcasts "com.jiang.login" to receivers of that
        // action. A failure shows nothing.
        if (e == null) {
            listener.activity.showToast("修改成功");
            Intent i = new Intent("com.jiang.login");
            listener.activity.sendBroadcast(i);

        }
    }

}
