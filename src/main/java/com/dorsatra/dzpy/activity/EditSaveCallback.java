/*
 * Receives the result of saving an edited activity: it closes the loading dialog if still showing,
 * then on success shows a toast and closes the page.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * 修改完成回调
 */
class EditSaveCallback implements SaveCallback {
    final PublishActivity activity;

    EditSaveCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException throwable) {
        // done only forwards to onUpdated, which is public and holds all the outcome logic.
        onUpdated(throwable);
    }

    public void onUpdated(ParseException e) {
        // Both checks let this run when the dialog was never created or is already closed.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // On failure the dialog closes, an error is shown and the page stays open.
        if (e == null) {
            activity.showToast("修改成功！");
            activity.finish();
        } else {
            activity.showToast("修改失败：" + e.getMessage());
        }
    }
}
