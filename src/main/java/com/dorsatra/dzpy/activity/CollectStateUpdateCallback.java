/*
 * Marks the question as followed after answering triggers an automatic follow: it sets followFlag,
 * switches the title icon to the followed image and pulses it.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.ResultCallback;
import com.dorsatra.dzpy.utils.ScaleAnimator;

/**
 * 在回答问题时，单独添加一个关注时，需要将状态自动更新一次
 */
class CollectStateUpdateCallback extends ResultCallback<String> {
    final AnswerSaveCallback parent;

    CollectStateUpdateCallback(AnswerSaveCallback parent) {

        this.parent = parent;
    }

    @Override
    public void onSuccess(String result) {
        parent.parent.activity.followFlag = true;
        parent.parent.activity.titleBar.setRightImage(R.drawable.ic_sc_hot);
        // The right view may be absent, so the 500 ms pulse runs only when it exists.
        if (parent.parent.activity.titleBar.getRightView() != null) {
            ScaleAnimator.animateScalePulse(parent.parent.activity.titleBar.getRightView(), 500);
        }
    }

    /**
     * A failed follow leaves followFlag and the icon as they were.
     */
    @Override
    public void onFailure(Exception exception) {

    }
}
