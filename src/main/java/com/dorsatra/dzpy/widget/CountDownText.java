/*
 * A TextView that shows the state of an event with a start date and an optional end date. It shows
 * ended text once the end has passed, a static start label when the start is a day or more away,
 * and otherwise a one-second countdown run by the given CountDownTask.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorsatra.dzpy.utils.CommonUtils;

import io.github.erehmi.countdown.CountDownTask;

import java.util.Date;

public class CountDownText extends TextView {

    Date startDate;
    Date endDate;

    public CountDownText(Context context) {
        super(context);
    }

    public CountDownText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startCountDown(final CountDownTask callback, final Date startDate, final Date end) {
        if (startDate == null || callback == null) {
            return;
        }
        this.startDate = startDate;
        endDate = end;
        // Cancels any countdown already attached to this view before a new display is chosen.
        callback.cancel(this);
        if (end != null && end.getTime() < System.currentTimeMillis()){
            setText("已结束");
        } else if (((startDate.getTime() - System.currentTimeMillis()) / 86400000L) >= 1) {
            setText(CommonUtils.formatCountdown(startDate.getTime() - System.currentTimeMillis()) + "开始");

        } else {
            scheduleTick(startDate, end, callback);
        }

    }

    private void scheduleTick(Date startDate, Date end, CountDownTask callback) {
        if (end != null && end.getTime() < System.currentTimeMillis()) return;
        long endTime = startDate.getTime();
        boolean onGoing = false;
        // Counts down to the start, or to the end once the event has begun and the end is still
        // ahead.
        if (startDate.getTime() < System.currentTimeMillis() && end != null && end.getTime() > System.currentTimeMillis()) {
            onGoing = true;
            endTime = end.getTime();
        }

        callback.until(this, endTime, 1000, new CountDownTickListener(this, onGoing, end, startDate, callback));
    }

    /**
     * Overload that wraps the state listener in a CountDownClickListener bound to this view.
     */
    public void setOnClickListener(OnCountDownStateListener l) {
        setOnClickListener(new CountDownClickListener(this, l));
    }
}
