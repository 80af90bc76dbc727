/*
 * Handles the two buttons of the delete confirmation built by QuestionLongClickListener: the
 * dialog_title button starts a background delete of the long-pressed question and closes the
 * dialog, while dialog_title2 only closes it.
 */
package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.dorsatra.dzpy.R;

class DeleteDialogClickListener implements View.OnClickListener {
    final QuestionLongClickListener longClickListener;

    DeleteDialogClickListener(QuestionLongClickListener questionLongClickListener) {
        this.longClickListener = questionLongClickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_title) {
            // The dialog closes right after the delete starts, without waiting;
            // DeleteQuestionCallback handles the result.
            longClickListener.item.deleteInBackground(new DeleteQuestionCallback(this));
            longClickListener.adapter.deleteDialog.dismiss();
        } else if (id == R.id.dialog_title2) {
            longClickListener.adapter.deleteDialog.dismiss();
        }
    }
}
