/*
 * Finishes a feedback save started by LoginFeedbackCountCallback: it closes LoginActivity's
 * loading dialog, then logs success or shows a toast and prints the trace.
 */
package com.dorsatra.dzpy.activity;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

class LoginFeedbackSaveCallback implements SaveCallback {
    final LoginFeedbackCountCallback countCallback;

    LoginFeedbackSaveCallback(LoginFeedbackCountCallback callback) {
        countCallback = callback;
    }

    @Override
    public void done(ParseException throwable) {
        handleSaveResult(throwable);
    }

    public void handleSaveResult(ParseException e) {
        // Dismissed before checking e, so the dialog closes whether the save succeeded or failed.
        if (countCallback.activity.loadingDialog != null && countCallback.activity.loadingDialog.isShowing()) {
            countCallback.activity.loadingDialog.dismiss();
        }

        if (e == null) {
            Log.e("log", "feed back ok");
        } else {
            countCallback.activity.showToast("test");
            e.printStackTrace();
        }

    }
}
