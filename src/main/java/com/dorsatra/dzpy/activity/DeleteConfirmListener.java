/*
 * Delete dialog handler for the regular chain. Every click closes the dialog, and only
 * dialog_title confirms by fetching the question again for DeleteFetchCallback.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.R;

class DeleteConfirmListener implements View.OnClickListener {
    final DeleteCommentClickListener parent;

    DeleteConfirmListener(DeleteCommentClickListener c) {
        parent = c;
    }

    @Override
    public void onClick(View v) {
        parent.adapter.activity.deleteDialog.dismiss();
        if (v.getId() == R.id.dialog_title) {
            AnswerDetailActivity.currentQuestion.fetchInBackground(new DeleteFetchCallback(this));
        }
    }
}
