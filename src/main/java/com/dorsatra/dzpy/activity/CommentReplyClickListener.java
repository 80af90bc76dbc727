/*
 * Opens a reply composer at the bottom of the screen when a signed-in user taps a comment's reply
 * bar.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugComment;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.UiHelper;

class CommentReplyClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final DrugComment comment;

    CommentReplyClickListener(CommentListAdapter adapter, DrugComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.checkLoginOrRedirect(adapter.activity)) {
            // The dialog uses the ComposeDialog style and is built on the activity, while its
            // content view is inflated with the application context.
            final Dialog dialog = new Dialog(adapter.activity,
                    R.style.ComposeDialog);
            View contentView = LayoutInflater.from(
                    adapter.activity.getApplication()).inflate(
                    R.layout.dialog_compose, null);
            final EditText input = (EditText) contentView
                    .findViewById(R.id.compose_input);
            input.setHint("回复");
            dialog.setContentView(contentView);
            final Window dialogWindow = dialog.getWindow();
            final WindowManager.LayoutParams lp = dialogWindow
                    .getAttributes();
            // The window attributes object is changed in place to pin the dialog to the bottom
            // edge at full width and content height.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.show();

            // Show keyboard
            input.requestFocus();
            // The keyboard is requested after the dialog is shown, once the input has focus.
            UiHelper.getInstance().showKeyboard(input);

            View sendBtn = contentView
                    .findViewById(R.id.compose_send);
            // The send button gets the input and dialog so ReplyDialogSubmitListener can read the
            // text and close the dialog; it reaches the comment through this listener.
            sendBtn.setOnClickListener(new ReplyDialogSubmitListener(this, input, dialog));
        }
    }

}
