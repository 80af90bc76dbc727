/*
 * Checks the comment text before submitting it, showing a toast and stopping when the text is
 * blank or too short.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.View;

class CommitEvaluateSubmitClickListener implements View.OnClickListener {
    final CommitEvaluateActivity activity;

    CommitEvaluateSubmitClickListener(CommitEvaluateActivity commitEvaluateActivity) {
        activity = commitEvaluateActivity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.contentEdit.getText().toString().trim())) {
            activity.showToast("请输入内容");
        } else if (activity.contentEdit.getText().toString().trim().replace(" ", "").length() < 15) {
            activity.showToast("评论字数太少了，多写点吧..");
        } else {
            activity.submitComment();
        }
    }
}
