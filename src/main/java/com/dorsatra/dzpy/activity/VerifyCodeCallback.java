/*
 * Handles the result of the code-verification cloud function. Success goes on to register. Failure
 * shows the function's result text when it has one, else the error message, and logs the error.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.utils.LogUtils;
import com.parse.FunctionCallback;
import com.parse.ParseException;

class VerifyCodeCallback implements FunctionCallback<String> {
    final RegisterActivity activity;
    final String phone;

    VerifyCodeCallback(RegisterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void done(String result, ParseException error) {
        this.onVerifyResult(result, error);
    }

    public void onVerifyResult(String result, ParseException error) {
        if (error == null) {
            // Registers the phone number given when this callback was made, not one read from the
            // form now.
            this.activity.register(this.phone);
        } else {
            this.activity.showToast(TextUtils.isEmpty(result) ? error.getLocalizedMessage() : result);
            LogUtils.logMessage("" + error.getLocalizedMessage());
        }

    }
}
