/*
 * Runs the countdown for one open-group slot of GroupProductDetailFragment, where position picks
 * which of the two slots it updates.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.utils.CommonUtils;

import io.github.erehmi.countdown.CountDownTimers;

class CountdownListener implements CountDownTimers.OnCountDownListener {

    final GroupProductDetailFragment owner;
    final int position;

    CountdownListener(GroupProductDetailFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onTick(android.view.View view, long l) {
        // Each tick rewrites the slot's text with the remaining time l, as formatted by
        // CommonUtils.formatCountdown.
        owner.groupViews[position].countdownText.setText("剩余" + CommonUtils.formatCountdown(l) + "结束");
    }

    @Override
    public void onFinish(android.view.View view) {
        owner.countdownViews[position].setVisibility(View.GONE);
        // The whole group section is hidden only once both slots are hidden; if slot 0 finishes
        // while slot 1 is still counting, only slot 0 disappears.
        if (owner.countdownViews[0].getVisibility() == View.GONE && owner.countdownViews[1].getVisibility() == View.GONE) {
            owner.groupLayout.setVisibility(View.GONE);
        }
    }
}
