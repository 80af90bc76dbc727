/*
 * Handles the cloud-function reply to a password reset. It dismisses the loading dialog if it is
 * showing. On success it shows a toast, sets result code 400 and finishes. On failure it shows a
 * toast and logs the returned string with the error message under the "dev" tag.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.LogUtils;
import com.parse.FunctionCallback;
import com.parse.ParseException;

class ResetPwdCallback implements FunctionCallback<String> {
    final ForgetPwdThreeActivity activity;

    ResetPwdCallback(ForgetPwdThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(String o, ParseException e) {
        onResetResult(o, e);
    }


    public void onResetResult(String s, ParseException e) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (e == null) {
            activity.showToast("成功！");
            activity.setResult(400);
            activity.finish();
        } else {
            activity.showToast("失败请重试!");
            LogUtils.logError("dev", s + "..." + e.getLocalizedMessage());
        }
    }
}
