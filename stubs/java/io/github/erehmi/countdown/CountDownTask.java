/*
 * Local stand-in for the erehmi CountDownTask library (not served by Maven Central): counts views
 * down to deadlines given in SystemClock.elapsedRealtime() milliseconds (elapsedRealtime() here
 * gives the current one). until() starts a view's countdown, replacing any it had, with ticks
 * every countDownInterval ms on the main looper (views with the same interval tick together, see
 * CountDownTimers); cancel(view) stops one view's, cancel() all of them.
 */
package io.github.erehmi.countdown;

import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CountDownTask {

    private final Map<Long, CountDownTimers> timersByInterval = new HashMap<Long, CountDownTimers>();
    private final Map<View, CountDownTimers> timersByView = new HashMap<View, CountDownTimers>();

    public static CountDownTask create() {
        return new CountDownTask();
    }

    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public CountDownTask until(View view, long millisInFuture, long countDownInterval,
            CountDownTimers.OnCountDownListener listener) {
        cancel(view);
        CountDownTimers timers = timersByInterval.get(countDownInterval);
        if (timers == null) {
            timers = new CountDownTimers(countDownInterval);
            timersByInterval.put(countDownInterval, timers);
        }
        timersByView.put(view, timers);
        timers.until(view, millisInFuture, listener);
        return this;
    }

    public void cancel(View view) {
        CountDownTimers timers = timersByView.remove(view);
        if (timers != null) {
            timers.cancel(view);
        }
    }

    public void cancel() {
        for (CountDownTimers timers : timersByInterval.values()) {
            timers.cancelAll();
        }
        timersByView.clear();
    }
}
