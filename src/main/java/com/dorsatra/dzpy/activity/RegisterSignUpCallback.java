/*
 * Handles the result of a phone sign-up. On success it grants a 100-point bonus by saving a
 * PYPoints record, whose callback then raises the user's total. It also links the installation,
 * shows a toast and finishes with result code 400. On failure it logs the error and asks the user
 * to retry.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.LogUtils;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

class RegisterSignUpCallback implements SignUpCallback {
    final RegisterActivity activity;

    RegisterSignUpCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException error) {
        this.onSignUpResult(error);
    }

    public void onSignUpResult(ParseException error) {
        if (error == null) {
            ParseUser user = ParseUser.getCurrentUser();
            // Record the sign-up bonus, then add it to the user's total.
            ParseObject points = ParseObject.create("PYPoints");
            points.put("point", 100);
            points.put("user", user);
            points.put("operation", "signMobile");
            points.put("content", "手机号注册");
            points.saveInBackground(new PointsSaveCallback(this, user));
            // The points save runs in the background, so the activity finishes without waiting;
            // PointsSaveCallback keeps the user it needs.
            this.activity.bindInstallation();
            this.activity.showToast("注册成功");
            this.activity.setResult(400);
            this.activity.finish();
        } else {
            LogUtils.logError("dev", error.getLocalizedMessage());
            this.activity.showToast("注册失败,请重试!");
        }

    }
}
