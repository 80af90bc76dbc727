/*
 * Handles the server's answer to a mobile verification for the change-phone screen. On success,
 * when isBindingNew is set, it opens AddPwdActivity with the number and request code 200;
 * otherwise it saves the number into the user's mobile field. On failure it logs the result and
 * toasts it, falling back to the exception's message when that text is empty.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.dorsatra.dzpy.utils.LogUtils;
import com.parse.FunctionCallback;
import com.parse.ParseException;

class MobileVerifyCallback implements FunctionCallback<String> {
    final ChangePhoneActivity activity;
    final String mobile;

    MobileVerifyCallback(ChangePhoneActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void done(String result, ParseException e) {
        this.handleVerifyResult(result, e);
    }

    public void handleVerifyResult(String result, ParseException e) {
        if (e == null) {
            if (this.activity.isBindingNew) {
                Intent intent = new Intent(this.activity.getActivity(), AddPwdActivity.class);
                intent.putExtra("mobile", mobile);
                this.activity.startActivityForResult(intent, 200);
            } else {
                // The number saved is the one kept from construction, not the result string.
                this.activity.saveUserField("mobile", this.mobile);
            }
        } else {
            // On failure the result is logged; it is null then, so the server's message is shown.
            LogUtils.logError("yuan", "...." + result);
            this.activity.showToast(TextUtils.isEmpty(result) ? e.getLocalizedMessage() : result);
        }

    }
}
