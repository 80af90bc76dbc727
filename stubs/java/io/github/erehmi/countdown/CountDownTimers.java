/*
 * Local stand-in for the erehmi CountDownTask library (not served by Maven Central): the views
 * that count down with one tick interval, ticked together on the main looper. Each view has its
 * deadline (in SystemClock.elapsedRealtime() milliseconds) and listener; at each tick it gets
 * onTick(view, millisUntilFinished), and once the deadline has passed onFinish(view), after which
 * it is dropped. CountDownTask makes and keeps these.
 */
package io.github.erehmi.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CountDownTimers {

    /** Told of each tick of a view's countdown and of its end. */
    public interface OnCountDownListener {
        void onTick(View view, long millisUntilFinished);

        void onFinish(View view);
    }

    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<View, Entry> entries = new LinkedHashMap<View, Entry>();
    private boolean ticking;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticking = false;
            tickAll();
        }
    };

    CountDownTimers(long countDownInterval) {
        this.countDownInterval = Math.max(1L, countDownInterval);
    }

    /** Starts (or restarts) the countdown of view; its first tick comes at once, on the looper. */
    void until(View view, long millisInFuture, OnCountDownListener listener) {
        entries.put(view, new Entry(millisInFuture, listener));
        handler.removeCallbacks(tick);
        ticking = true;
        handler.post(tick);
    }

    /** Stops the countdown of view, if it has one here; it gets no more calls. */
    boolean cancel(View view) {
        boolean had = entries.remove(view) != null;
        if (entries.isEmpty()) {
            stop();
        }
        return had;
    }

    void cancelAll() {
        entries.clear();
        stop();
    }

    private void stop() {
        handler.removeCallbacks(tick);
        ticking = false;
    }

    private void tickAll() {
        long now = SystemClock.elapsedRealtime();
        // A listener may cancel or restart countdowns, so go through a copy and skip entries
        // that changed meanwhile.
        List<Map.Entry<View, Entry>> snapshot = new ArrayList<Map.Entry<View, Entry>>(entries.entrySet());
        for (Map.Entry<View, Entry> e : snapshot) {
            View view = e.getKey();
            Entry entry = e.getValue();
            if (entries.get(view) != entry) {
                continue;
            }
            long left = entry.millisInFuture - now;
            if (left <= 0) {
                entries.remove(view);
                if (entry.listener != null) {
                    entry.listener.onFinish(view);
                }
            } else if (entry.listener != null) {
                entry.listener.onTick(view, left);
            }
        }
        if (!entries.isEmpty() && !ticking) {
            ticking = true;
            handler.postDelayed(tick, countDownInterval);
        }
    }

    private static final class Entry {
        final long millisInFuture;
        final OnCountDownListener listener;

        Entry(long millisInFuture, OnCountDownListener listener) {
            this.millisInFuture = millisInFuture;
            this.listener = listener;
        }
    }
}
