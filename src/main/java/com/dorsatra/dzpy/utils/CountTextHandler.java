/*
 * Animates a CountText view's number by reposting message 1 every 50 ms through the view's handler
 * until the target is reached.
 */
package com.dorsatra.dzpy.utils;

import android.os.Handler;
import android.os.Message;

class CountTextHandler extends Handler {
    final CountText textView;

    CountTextHandler(CountText customView){
        textView = customView;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 1:
                // Example with increment 1, step 10, current 0 and target 25: it shows 0, 10 and
                // 20, then 30 fails the test and the exact target 25 is shown.
                if (textView.increment * textView.currentValue < textView.startValue) {
                    // 逐步增加显示的数字，直到达到目标值
                    textView.running = true;
                    textView.setText("" + textView.currentValue);
                    textView.currentValue = (int) (textView.currentValue + textView.step * textView.increment);

                    textView.handler.sendEmptyMessageDelayed(1, 50);
                } else {
                    textView.running = false;
                    textView.setText("" + textView.startValue);
                }
                break;
        }
    }
}
