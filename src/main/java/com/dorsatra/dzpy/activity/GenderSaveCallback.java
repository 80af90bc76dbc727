/*
 * Finishes a gender save for a profile that was already complete: it closes the loading dialog,
 * then shows a success toast and sends the login broadcast, or shows a failure toast.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.parse.ParseException;
import com.parse.SaveCallback;

class GenderSaveCallback implements SaveCallback {
    private final GenderDialogListener parent;

    GenderSaveCallback(GenderDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException throwable) {
        onGenderSaved(throwable);
    }

    public void onGenderSaved(ParseException e) {
        parent.activity.dialog.dismiss();
        if (e == null) {
            parent.activity.showToast("修改成功");
            // This is the same action that SplashReceiver treats as a finished login.
            Intent intent = new Intent("com.jiang.login");
            parent.activity.sendBroadcast(intent);
        } else {
            parent.activity.showToast("修改失败");
        }
    }
}
