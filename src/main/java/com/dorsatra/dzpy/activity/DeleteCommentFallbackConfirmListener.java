/*
 * Handles clicks in the delete dialog for the fallback chain. Any click closes the dialog. Only
 * the dialog_title view confirms, and it fetches the question again so the next step can check the
 * accepted answer before deleting.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.R;

class DeleteCommentFallbackConfirmListener implements View.OnClickListener {
    final DeleteCommentFallbackClickListener parent;

    DeleteCommentFallbackConfirmListener(DeleteCommentFallbackClickListener c) {
        parent = c;
    }

    @Override
    public void onClick(View v) {
        parent.adapter.activity.deleteDialog.dismiss();
        if (v.getId() == R.id.dialog_title) {
            AnswerDetailActivity.currentQuestion.fetchInBackground(new DeleteCommentFallbackFetchCallback(this));
        }
    }
}
