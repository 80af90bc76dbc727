/*
 * Handles the server's check of the forgot-password verification code. If the check passes it
 * moves on to the step-three screen, carrying the phone number given at construction. If it fails
 * it shows an error.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.dorsatra.dzpy.utils.LogUtils;
import com.parse.FunctionCallback;
import com.parse.ParseException;

class ForgetPwdVerifyCodeCallback implements FunctionCallback<String> {

    final ForgetPwdTwoActivity activity;
    final String mobile;
    ForgetPwdVerifyCodeCallback(ForgetPwdTwoActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void done(String object, ParseException e) {
        handleResult(object, e);
    }

    /**
     * On failure the returned object is logged; it is null then, so the exception's message is
     * shown to the user.
     */
    public void handleResult(String object, ParseException e) {
        if (e == null) {
            Intent intent = new Intent(activity.getActivity(), ForgetPwdThreeActivity.class);
            intent.putExtra("mobile", mobile);
            // Started for a result with request code 200, so the outcome of step three returns to
            // this activity under that code.
            activity.startActivityForResult(intent, 200);
        }else{
            LogUtils.logError("kato","...."+object);
            activity.showToast(TextUtils.isEmpty(object) ? e.getLocalizedMessage() : object);
        }
    }
}
