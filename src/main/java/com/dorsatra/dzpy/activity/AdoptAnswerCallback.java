/*
 * Reacts to the save of an adopted answer. The pending dialog is dismissed first, whatever the
 * result. On success it messages the answer's author, clears the question's isTop flag, refreshes
 * the answer list and rebinds the accepted answer. On failure it shows a retry toast.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ParseMessage;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * 处理采纳答案后的联动逻辑
 */
class AdoptAnswerCallback implements SaveCallback {
    final AcceptFetchCallback owner;

    AdoptAnswerCallback(AcceptFetchCallback owner) {

        this.owner = owner;
    }

    @Override
    public void done(ParseException throwable) {
        onAdopted(throwable);
    }

    public void onAdopted(ParseException e) {
        owner.parent.parent.adapter.activity.pendingDialog.dismiss();
        if (e == null) {
            ParseMessage.registerMessage(owner.parent.parent.answer.getParseUser("user"), "采纳了您的答案", AnswerDetailActivity.currentQuestion.getObjectId(), "answerAdopt", "");
            // The cleared isTop flag is saved in the background with no callback, independent of
            // the list refresh below.
            AnswerDetailActivity.currentQuestion.put("isTop", false);
            AnswerDetailActivity.currentQuestion.saveInBackground();
            owner.parent.parent.adapter.notifyItemChanged(owner.parent.parent.holder.getAdapterPosition());
            owner.parent.parent.adapter.notifyDataSetChanged();
            owner.parent.parent.adapter.activity.bindAcceptedAnswer();
        } else {
            owner.parent.parent.adapter.activity.showToast("操作失败，请重试");
            e.printStackTrace();
        }
    }
}
