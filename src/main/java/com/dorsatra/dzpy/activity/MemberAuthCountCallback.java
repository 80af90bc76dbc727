/*
 * Shows the result of member verification from a count of matching records. It clears the
 * activity's verifying flag first. A count above zero shows the success icon and text, zero shows
 * the error icon with a mismatch message, and a query error shows a tap-to-retry network message.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.R;
import com.parse.CountCallback;
import com.parse.ParseException;

/**
 * Callback to be invoked after counting the matching member records.
 */
class MemberAuthCountCallback implements CountCallback {
    final MemberAuthActivity activity;

    MemberAuthCountCallback(MemberAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(int total, ParseException e) {
        // Cleared on every outcome, errors included.
        activity.verifying = false;
        // Only the two count branches hide the progress bar; on error the bar and icon keep their
        // current state.
        if (e == null) {
            if (total > 0) {
                activity.statusIcon.setImageResource(R.drawable.doctor);
                activity.statusIcon.setVisibility(View.VISIBLE);
                activity.statusText.setText("会员身份验证成功");
                activity.progressBar.setVisibility(View.GONE);
            } else {
                activity.statusIcon.setImageResource(R.drawable.error);
                activity.progressBar.setVisibility(View.GONE);
                activity.statusIcon.setVisibility(View.VISIBLE);
                activity.statusText.setText("会员身份不符");
            }
        } else {
            // 网络错误
            activity.statusText.setText("网络错误\n点击重试");
        }
    }
}
