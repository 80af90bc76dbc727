/*
 * Opens a bottom-sheet reply dialog for a comment after the login check passes, focusing its input
 * and showing the keyboard, and hands the input to ReplySubmitClickListener for sending.
 */
package com.dorsatra.dzpy.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugComment;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.UiHelper;

class DetailCommentReplyClickListener implements View.OnClickListener {
    final DrugCommentsSubscriber owner;
    final DrugComment comment;
    /**
     * The reply count view, updated by ReplySubmitClickListener once a reply is sent.
     */
    final TextView repliesView;
    DetailCommentReplyClickListener(DrugCommentsSubscriber owner, DrugComment comment, TextView replies){
    this.owner = owner; this.comment = comment; this.repliesView = replies; }
    @Override
    public void onClick(View view) {
      // 判断是否已经登录过，没有登录过的话，要求登录
      if(!CommonUtils.checkLoginOrRedirect(owner.activity)){
        View reply = LayoutInflater.from(owner.activity.getApplication()).inflate(R.layout.view_reply, null);
        // Stored on the activity so the submit listener can dismiss the same dialog.
        owner.activity.dialog = UiHelper.getInstance().createBottomDialog(owner.activity, reply);
        final EditText input = (EditText) reply.findViewById(R.id.input_reply);
        // Focus and keyboard are requested after show() so the input already sits in a visible
        // window.
        owner.activity.dialog.show();
        input.requestFocus();
        UiHelper.getInstance().showKeyboard(input);
        reply.findViewById(R.id.submit_reply).setOnClickListener(new ReplySubmitClickListener(this,input));
      }
    }
  }
