/*
 * TextView subclass for counting a number up toward a target. startCount resets the count, works
 * out a step size and sends message 1 to a CountTextHandler, which is given this view and its
 * package-private fields.
 */
package com.dorsatra.dzpy.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountText extends TextView {

    int increment = 1;
    private int targetValue;
    int currentValue;
    private int locHeight;
    private int progress = 0;
    double step;
    boolean running;
    int startValue;

    Handler handler = new CountTextHandler(this);

    public CountText(Context context) {
        super(context);
    }

    public CountText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLocHeight(int locHeight) {
        this.locHeight = locHeight;
    }

    public void startCount(int targetValue) {
        currentValue = 0;
        // When the view is already on screen startValue is the target itself; otherwise it is 0.
        startValue = this.isShown() ? targetValue : 0;
        this.targetValue = targetValue;
        // count up in about 20 steps, at least 1 per step
        step = this.targetValue / 20;
        if (step < 1) {
            step = 1;
        }
        final Message message = handler.obtainMessage();
        message.what = 1;
        handler.sendMessage(message);
    }


}
