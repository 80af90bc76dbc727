/*
 * Offers deletion of a question when its row is long-pressed, but only in full mode, to a
 * signed-in user who wrote the question. It stores the confirmation dialog in the adapter so
 * DeleteDialogClickListener can dismiss it.
 */
package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.dorsatra.dzpy.model.QuestionItem;
import com.dorsatra.dzpy.utils.UiHelper;
import com.parse.ParseUser;

class QuestionLongClickListener implements View.OnLongClickListener {
    final QuestionListAdapter adapter;
    final QuestionItem item;

    QuestionLongClickListener(QuestionListAdapter questionListAdapter, QuestionItem questionItem) {
        this.adapter = questionListAdapter;
        this.item = questionItem;
    }

    @Override
    public boolean onLongClick(View v) {
        final ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser != null) {
            if (!adapter.compactMode && item.getUser() != null) {
                // Ownership is decided by comparing the Parse object ids of the current user and
                // the question's author.
                if (currentUser.getObjectId().equals(item.getUser().getObjectId())) {
                    // current user can delete his own answer
                    adapter.deleteDialog = UiHelper.getInstance().
                            createConfirmDialog(adapter.context, "确认删除这条问答", "信息",
                                    "确定", "取消", true, new DeleteDialogClickListener(this));
                    adapter.deleteDialog.show();
                }
            }
        }
        // Returns true in every case, so the long press is consumed and no click follows, even
        // when no dialog is shown.
        return true;
    }
}
