/*
 * Receives a login result for ChangePwdActivity. With no user it dismisses the loading dialog and
 * reports a wrong password. With a user it calls the changeUserPassword cloud function with the
 * stored new password and the user's mobile, and hands the outcome to PasswordChangeCallback.
 */
package com.dorsatra.dzpy.activity;

import com.parse.LogInCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.HashMap;

class PasswordVerifyCallback implements LogInCallback {
    final ChangePwdActivity activity;
    final String password;

    PasswordVerifyCallback(ChangePwdActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void done(ParseUser user, ParseException e) {
        this.handleUserVerified(user, e);
    }

    public void handleUserVerified(ParseUser user, ParseException e) {
        // Only the user is tested; e is not read, so any failure that yields no user is reported
        // as a wrong password.
        if (user == null) {
            if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismiss();
            }
            this.activity.showToast("密码错误");
        } else {
            // The loading dialog stays open on this path until PasswordChangeCallback dismisses
            // it.
            HashMap params = new HashMap();
            params.put("newPassword", this.password);
            params.put("mobile", user.getString("mobile"));
            ParseCloud.callFunctionInBackground("changeUserPassword", params, new PasswordChangeCallback(this));
        }

    }
}
