/*
 * Checks the comment form before it is submitted. Empty text shows a toast and a rating of zero
 * asks the user to rate; only when both checks pass is the progress dialog shown and submitComment
 * called.
 */
package com.dorsatra.dzpy.activity.business;

import android.text.TextUtils;
import android.view.View;

import java.util.concurrent.ExecutionException;

class CommentSubmitClickListener implements View.OnClickListener {
    final CommentCommitActivity activity;

    CommentSubmitClickListener(CommentCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.contentEdit.getText().toString()))
            activity.showToast("内容不能为空!");
        else {
            if (activity.ratingBar.getProgress() == 0) {
                activity.showCenterToast("请给该商品打分");
            } else {
                try {
                    // The dialog is shown before the call so that a synchronous failure can
                    // dismiss it again.
                    activity.progressDialog.show();
                    activity.submitComment();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    activity.progressDialog.dismiss();
                    activity.showToast("提交失败,请重试");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    activity.progressDialog.dismiss();
                    activity.showToast("提交失败,请重试");
                }
            }
        }
    }
}
