/*
 * Click handler for the delete action on a user's own answer once the question has an accepted
 * answer. It opens the shared delete dialog with a DeleteConfirmListener that keeps this row's
 * adapter, answer and holder, and then shows the dialog.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.parse.ParseObject;

class DeleteCommentClickListener implements View.OnClickListener {
    final AnswerAdapter adapter;
    final ParseObject answer;
    final com.dorsatra.dzpy.adapter.ViewHolder holder;

    DeleteCommentClickListener(AnswerAdapter answerAdapter, ParseObject answer, com.dorsatra.dzpy.adapter.ViewHolder holder) {
        adapter = answerAdapter;
        this.answer = answer;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AnswerDetailActivity.openDeleteDialog(adapter.activity, new DeleteConfirmListener(this));
        adapter.activity.deleteDialog.show();
    }
}
