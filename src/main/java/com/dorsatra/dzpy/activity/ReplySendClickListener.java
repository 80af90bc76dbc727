/*
 * Send button of the comment dialog: for non-empty text it hides the keyboard, dismisses the
 * dialog, sets the text as the current comment's reply and reloads replies from page 0.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorsatra.dzpy.utils.UiHelper;

class ReplySendClickListener implements View.OnClickListener {
    final ReplyDialogClickListener dialogListener;
    final EditText input;

    ReplySendClickListener(ReplyDialogClickListener dialogListener, EditText input) {
        this.dialogListener = dialogListener;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        // Empty input does nothing and leaves the dialog open; text of only spaces is not empty
        // and goes through.
        if (!TextUtils.isEmpty(this.input.getText().toString())) {
            UiHelper.getInstance().hideKeyboard(this.input);
            this.dialogListener.activity.dialog.dismiss();
            ReplyActivity.currentComment.setReply(this.input.getText().toString());
            // Reset before loading so the reply list is rebuilt rather than appended to.
            this.dialogListener.activity.pageIndex = 0;
            this.dialogListener.activity.loadReplies();
        }

    }
}
