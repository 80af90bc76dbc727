/*
 * Receives the result of creating a new activity: it closes the loading dialog, then on success
 * shows a toast and closes the page.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * 创建完成回调
 */
class PublishSaveCallback implements SaveCallback {
    final PublishActivity activity;

    PublishSaveCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException throwable) {
        // done only forwards to onSaved, which holds all the outcome logic.
        onSaved(throwable);
    }

    public void onSaved(ParseException e) {
        // Both checks allow a missing or already closed dialog.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // On failure the dialog closes, an error is shown and the page stays open.
        if (e == null) {
            activity.showToast("创建成功！");
            activity.finish();
        } else {
            activity.showToast("创建失败：" + e.getMessage());
        }
    }
}
