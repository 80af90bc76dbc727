/*
 * After a successful request, flips AnswerDetailActivity's followFlag and switches the title bar's
 * right icon to match. A scale pulse plays only when the state becomes liked. The result string is
 * ignored, and a failure changes nothing.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.ResultCallback;
import com.dorsatra.dzpy.utils.ScaleAnimator;

class LikeResultCallback extends ResultCallback<String> {
    final AnswerDetailActivity activity;

    LikeResultCallback(AnswerDetailActivity answerDetailActivity) {
        activity = answerDetailActivity;
    }

    @Override
    public void onSuccess(String result) {
        if (activity.followFlag) {
            activity.followFlag = false;
            activity.titleBar.setRightImage(R.drawable.btn_like_unselect);
        } else {
            activity.followFlag = true;
            activity.titleBar.setRightImage(R.drawable.btn_like_select);
            ScaleAnimator.animateScalePulse(activity.titleBar.getRightView(), 500);
        }
    }

    @Override
    public void onFailure(Exception e) {
    }
}
