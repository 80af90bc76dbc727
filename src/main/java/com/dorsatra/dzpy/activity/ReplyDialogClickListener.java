/*
 * Opens the bottom comment dialog on the reply screen when CommonUtils.checkLoginOrRedirect
 * returns false. It focuses the dialog's text field, shows the keyboard and wires the send button
 * to ReplySendClickListener.
 */
package com.dorsatra.dzpy.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.UiHelper;

class ReplyDialogClickListener implements View.OnClickListener {
    final ReplyActivity activity;

    ReplyDialogClickListener(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!CommonUtils.checkLoginOrRedirect(this.activity)) {
            View dialogView = LayoutInflater.from(this.activity.getApplication()).inflate(R.layout.add_comment_dialog, null);
            // The dialog is kept on the activity so ReplySendClickListener can dismiss it after
            // sending.
            this.activity.dialog = UiHelper.getInstance().createBottomDialog(this.activity, dialogView);
            EditText input = (EditText)dialogView.findViewById(R.id.editText);
            this.activity.dialog.show();
            input.requestFocus();
            UiHelper.getInstance().showKeyboard(input);
            // The send listener gets this listener and the input so it can reach both the activity
            // and the typed text.
            dialogView.findViewById(R.id.send_button).setOnClickListener(new ReplySendClickListener(this, input));
        }

    }
}
