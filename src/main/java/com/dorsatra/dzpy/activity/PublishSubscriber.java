/*
 * Ends the question-publishing stream. onNext charges the user for any reward and pinning and
 * updates their PYUserNum statistics. Both onCompleted and onError close the progress dialog. Only
 * completion reports success and finishes the screen.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ParsePoint;
import com.dorsatra.dzpy.model.QuestionItem;
import com.parse.ParseQuery;
import com.parse.ParseUser;

/**
 * Subscriber，在事件处理完成后关闭进度框
 */
class PublishSubscriber extends rx.Subscriber<QuestionItem> {
    final AskCommitActivity activity;

    PublishSubscriber(AskCommitActivity activity) {

        this.activity = activity;
    }

    /**
     * Completion closes the dialog if still showing, then finishes the screen with result 200,
     * which makes AskFragment reload its list.
     */
    @Override
    public void onCompleted() {
        // The null and isShowing checks let this run even if the dialog was never created or is
        // already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.showToast("发布成功!");
        activity.setResult(200);
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {

        // On error the dialog closes but the screen stays open with the entered content, and no
        // toast is shown.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onNext(QuestionItem question) {
        // The pin cost applies whether or not a reward is set; reward 20 and pinned removes
        // 520 points.
        if (question != null) {

            // categoryId holds the reward set in the coin dialog, and isAnonymous holds the pin
            // choice set by TopConfirmListener.
            if (activity.categoryId > 0 || activity.isAnonymous) {//扣除积分
                ParseUser user = ParseUser.getCurrentUser();
                if (activity.categoryId > 0) {
                    user.increment("point", -(activity.categoryId));
                    ParsePoint.registerPoint("answerAttendance", "问答悬赏扣除", -activity.categoryId);
                }
                if (activity.isAnonymous) {
                    ParsePoint.registerPoint("answerTop", "问答置顶扣除", -500);
                    user.increment("point", -500);
                }
                // Both decrements go to the server in one background save of the user.
                user.saveInBackground();
            }

            //在用户的数据表中+1
            ParseQuery query = new ParseQuery("PYUserNum");
            query.whereEqualTo("user", ParseUser.getCurrentUser());
            // UserNumCallback either increments the row it finds or, if none exists, creates one.
            query.getFirstInBackground(new UserNumCallback(this));

        }
    }
}
