/*
 * Mirrors a running countdown into three stroked text views for hours, minutes and seconds,
 * splitting each tick's remaining milliseconds with CommonUtils.splitTime.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.widget.StrokeColorText;

class CountdownTickListener implements io.github.erehmi.countdown.CountDownTimers.OnCountDownListener {

    final JoinGroupActivity activity;
    final StrokeColorText hoursText;
    final StrokeColorText minutesText;
    final StrokeColorText secondsText;
    CountdownTickListener(JoinGroupActivity activity, StrokeColorText hoursText, StrokeColorText minutesText, StrokeColorText secondsText) {
       this.activity = activity;
       this.hoursText = hoursText;
       this.minutesText = minutesText;
       this.secondsText = secondsText;
    }

    // Called on each countdown tick with the remaining time
    @Override
    public void onTick(View view, long millisLeft) {
        // A tick at zero or below changes nothing, so the last positive values stay on screen.
        if(millisLeft>0){
            String[] timeAry = CommonUtils.splitTime(millisLeft);
            // If any of the three views is missing, all three updates are skipped rather than
            // filling only some of them.
            if(hoursText!=null&&minutesText!=null&&secondsText!=null) {
                // Elements 0, 1 and 2 of the split go to the hours, minutes and seconds views in
                // that order.
                hoursText.setText(timeAry[0]);
                minutesText.setText(timeAry[1]);
                secondsText.setText(timeAry[2]);
            }
        }
    }  

    // Called when the countdown finishes
    @Override
    public void onFinish(View view) {
    }
}
