/*
 * Handles the send button in the reply composer; blank input is ignored and leaves the dialog
 * open.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class ReplyDialogSubmitListener implements View.OnClickListener {
    final CommentReplyClickListener replyListener;
    final EditText input;
    final Dialog dialog;

    ReplyDialogSubmitListener(CommentReplyClickListener replyListener, EditText input, Dialog dialog) {
        this.replyListener = replyListener;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(input.getText().toString())) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Nonblank text closes the dialog and is stored as the reply on the comment held by
            // the CommentReplyClickListener that opened it.
            replyListener.comment.setReply(input.getText().toString());
        }
    }
}
