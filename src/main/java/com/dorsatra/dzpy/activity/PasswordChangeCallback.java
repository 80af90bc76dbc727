/*
 * Ends the change-password flow after the changeUserPassword cloud function returns. It dismisses
 * the loading dialog, then either toasts success and closes the screen or toasts a retry message
 * and logs the result with the error.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.LogUtils;
import com.parse.FunctionCallback;
import com.parse.ParseException;

class PasswordChangeCallback implements FunctionCallback<String> {
    final PasswordVerifyCallback verifyCallback;

    PasswordChangeCallback(PasswordVerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    @Override
    public void done(String result, ParseException e) {
        this.handleChangeResult(result, e);
    }

    public void handleChangeResult(String result, ParseException e) {
        // The null and isShowing checks leave alone a dialog that was never created or is already
        // closed.
        if (this.verifyCallback.activity.loadingDialog != null && this.verifyCallback.activity.loadingDialog.isShowing()) {
            this.verifyCallback.activity.loadingDialog.dismiss();
        }

        if (e == null) {
            LogUtils.logError("jiang", result + "...");
            this.verifyCallback.activity.showToast("成功！");
            this.verifyCallback.activity.finish();
        } else {
            this.verifyCallback.activity.showToast("失败请重试!");
            LogUtils.logError("jiang", result + "..." + e.getLocalizedMessage());
        }

    }
}
