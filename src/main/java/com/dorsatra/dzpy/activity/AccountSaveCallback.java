/*
 * Handles the result of saving account edits from AccountActivity. It closes the progress dialog
 * if it is showing. On success it shows a confirmation toast and broadcasts the "com.jiang.login"
 * action; on failure it shows the exception's localized message.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.parse.ParseException;
import com.parse.SaveCallback;

class AccountSaveCallback implements SaveCallback {
    final AccountActivity activity;

    AccountSaveCallback(AccountActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void done(ParseException exception) {
        if(this.activity.dialog != null && this.activity.dialog.isShowing()) {
            this.activity.dialog.dismiss();
        }
        if(exception == null) {
            this.activity.showToast("修改成功");
            Intent loginIntent = new Intent("com.jiang.login");
            this.activity.sendBroadcast(loginIntent);
            return;
        }
        this.activity.showToast(exception.getLocalizedMessage());
    }
}
