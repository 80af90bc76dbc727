/*
 * Offers to pin the question when the user's balance exceeds the reward plus 500; confirming in
 * the dialog lets TopConfirmListener turn pinning on.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.widget.AlertViewDialog;
import com.parse.ParseUser;

/**
 * 点击置顶选项的逻辑
 */
class TopClickListener implements View.OnClickListener {
    final AskCommitActivity activity;

    TopClickListener(AskCommitActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check is strictly greater: with reward 20, a balance of 521 passes and 520 is
        // refused.
        if (ParseUser.getCurrentUser().getInt("point") > (activity.categoryId + 500)) {
            // If pinning is already on, the tap does nothing.
            if (!activity.isAnonymous) {

                new AlertViewDialog("", "置顶将消耗您100积分,\n是否要问答置顶?", "取消", new String[]{"置顶"}, null, activity.getActivity(), com.bigkoo.alertview.AlertView.Style.Alert, new TopConfirmListener(this)).show();
            }
        } else {
            activity.showToast("您的积分不足!");
        }
    }
}
