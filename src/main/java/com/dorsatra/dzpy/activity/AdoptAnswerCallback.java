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

    /**
     * Runs after the adopted answer is saved; the progress dialog is dismissed first so it closes
     * on both success and failure.
     */
    @Override
    public void done(ParseException throwable) {
        onAdopted((ParseException) throwable);
    }

    public void onAdopted(ParseException e) {
        owner.parent.listener.adapter.activity.progressDialog.dismiss();
        if (e == null) {
            // On success, notifies the answer's author, clears the question's isTop flag, marks
            // this row adopted, then refreshes and reloads the question.
            ParseMessage.registerMessage(owner.parent.listener.answer.getParseUser("user"), "采纳了您的答案", AnswerDetailActivity.question.getObjectId(), "answerAdopt", "");
            AnswerDetailActivity.question.put("isTop", false);
            AnswerDetailActivity.question.saveInBackground();
            owner.parent.listener.adapter.activity.answerAdapter.setAdopted(owner.parent.listener.holder.getItemIndex());
            owner.parent.listener.adapter.refresh();
            owner.parent.listener.adapter.activity.reloadQuestion();
        } else {
            owner.parent.listener.adapter.activity.showToast("操作失败，请重试");
            e.printStackTrace();
        }
    }
}
