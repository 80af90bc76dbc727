/*
 * On a click, compares the bound CountDownText's start and end dates with the current time and
 * reports a state code to the callback: 0 when the end has passed, 1 while running, 2 otherwise.
 */
package com.dorsatra.dzpy.widget;

import android.view.View;

class CountDownClickListener implements View.OnClickListener {
    final CountDownText text;//绑定监听事件的目标
    final OnCountDownStateListener callback;//自定义的监听器

    CountDownClickListener(CountDownText text, OnCountDownStateListener callback) {
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        //结束时间已过，倒计时结束
        if (text.endDate != null && text.endDate.getTime() < System.currentTimeMillis()) {
            callback.onStateChanged(0);
        } else if (text.startDate != null && text.startDate.getTime() < System.currentTimeMillis() && text.endDate != null &&
                text.endDate.getTime() > System.currentTimeMillis()) {
            callback.onStateChanged(1);//处于倒计时范围内
        } else {
            // This branch is also reached when either date is null.
            callback.onStateChanged(2);//倒计时未开始
        }
    }


}
