/*
 * Handles the result of saving a new evaluation. It closes the loading dialog, then on success
 * shows a toast, adds one to the drug's comment counter and closes the screen. On failure it shows
 * a server error toast and stays open.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugItem;
import com.parse.ParseException;
import com.parse.SaveCallback;

class CommitEvaluateSaveCallback implements SaveCallback {
    final CommitEvaluateActivity activity;

    CommitEvaluateSaveCallback(CommitEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException throwable) {
        onSaveResult(throwable);
    }

    public void onSaveResult(ParseException e) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        if (e == null) {
            activity.showToast("评论成功！");
            // The increment is sent in the background for the drug identified by the activity's
            // objectId, without fetching the drug first.
            DrugItem item = DrugItem.createItem(activity.objectId);
            item.increment("comment");
            item.saveInBackground();
            activity.finish();
        } else {
            activity.showToast("服务器异常，稍后请重试！");
        }
    }

}
