/*
 * Handles the publish cloud-function result. It dismisses the loading dialog that
 * ChainPublishClickListener showed. On success it toasts and finishes the screen; on failure it
 * toasts a retry message and logs the returned string with the error.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.LogUtils;
import com.parse.FunctionCallback;
import com.parse.ParseException;

class PublishResultCallback implements FunctionCallback<String> {

    final ChainPublishActivity activity;

    PublishResultCallback(ChainPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(String o, ParseException throwable) {
        handlePublishResult(o, throwable);
    }

    public void handlePublishResult(String str, ParseException e) {
        // The dialog may be absent or already closed, so it is dismissed only when present and
        // showing.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (e == null) {
            activity.showToast("已发布，请稍后查看");
            activity.finish();
        } else {
            activity.showToast("失败请重试!");
            LogUtils.logError("dev", str + "..." + e.getLocalizedMessage());
        }
    }

}
