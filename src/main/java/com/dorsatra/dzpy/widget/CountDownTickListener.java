/*
 * Refreshes a CountDownText on each timer tick. It counts either toward the end date or, before
 * the start, toward the start date. Once the start has passed, it hands the view to startCountDown
 * with the same dates and callback.
 */
package com.dorsatra.dzpy.widget;

import android.view.View;

import com.dorsatra.dzpy.utils.CommonUtils;

import java.util.Date;

class CountDownTickListener implements io.github.erehmi.countdown.CountDownTimers.OnCountDownListener {

    final CountDownText textView;
    /**
     * True shows the time left until endDate; false shows the time left until startDate.
     */
    final boolean countDown;
    final Date endDate;
    final Date startDate;
    final io.github.erehmi.countdown.CountDownTask callback;

    CountDownTickListener(CountDownText textView, boolean countDown, Date end, Date start, io.github.erehmi.countdown.CountDownTask callback) {
      this.textView = textView;
      this.countDown = countDown;
      this.endDate = end;
      this.startDate = start;
      this.callback = callback;
    }

    /**
     * Nothing happens on finish, so the text from the last tick stays.
     */
    @Override
    public void onFinish(View view) {
    }

    @Override
    public void onTick(View view, long milliseconds) {
      // The remaining time is recomputed from the wall clock on every tick rather than taken from
      // the milliseconds argument; an endDate 90 s ahead passes 90000 to formatCountdown.
      if (this.countDown) {
        if (this.endDate.getTime() < System.currentTimeMillis()) {
          this.textView.setText("已结束");
        } else {
          this.textView.setText("还差" + CommonUtils.formatCountdown(this.endDate.getTime() - System.currentTimeMillis()) + "结束");
        }
      } else {
        if (this.startDate.getTime() < System.currentTimeMillis()) {
          // After the start text is set, startCountDown is called with the same callback and both
          // dates.
          this.textView.setText("开始");
          this.textView.startCountDown(this.callback, this.startDate, this.endDate);
        } else {
          this.textView.setText("还差" + CommonUtils.formatCountdown(this.startDate.getTime() - System.currentTimeMillis()) + "开始");
        }
      }
    }


  }
