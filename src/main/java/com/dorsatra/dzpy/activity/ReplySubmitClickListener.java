package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorsatra.dzpy.utils.UiHelper;

class ReplySubmitClickListener implements View.OnClickListener {
    final DetailCommentReplyClickListener owner;
    final EditText input;
    ReplySubmitClickListener(DetailCommentReplyClickListener owner, EditText input){
    this.owner = owner; this.input = input; }
    @Override
    public void onClick(View view) {
      String content = input.getText().toString();
      // Empty input does nothing, and the dialog stays open.
      if (!TextUtils.isEmpty(content)) {

        // The keyboard is hidden while the input is still attached, before the dialog is dismissed.
        UiHelper.getInstance().hideKeyboard(input);
        // 点击发表评论成功后，小时所有弹出窗口
        if (owner.owner.activity.dialog != null && owner.owner.activity.dialog.isShowing()) {
          owner.owner.activity.dialog.dismiss();
        }
        // setReply below counts the reply (replyCount + 1, saved) once the reply is saved; the row
        // shows the new count at once.
        owner.repliesView.setText(""+(owner.comment.getReplayCount() + 1));
        // Reads the input again after the dialog is dismissed.
        owner.comment.setReply(input.getText().toString());
        owner.owner.activity.showToast("回复成功!");
      }
    }
  }
