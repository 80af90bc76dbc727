/*
 * Local stand-in for the Umeng analytics SDK (not served by a registry this build can reach). It
 * sends nothing anywhere: sessions (onResume/onPause), events and caught crashes are only tracked
 * in this process and written to the device log when debug mode is on.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static boolean debug;
    private static boolean catchCrashes;
    private static boolean handlerInstalled;
    private static String currentPage;
    private static long resumedAt;

    private MobclickAgent() {
    }

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    /**
     * When on, an uncaught exception is noted in the device log before it goes on to the handler
     * that was in place (the process still ends as it would have).
     */
    public static synchronized void setCatchUncaughtExceptions(boolean enable) {
        catchCrashes = enable;
        if (enable && !handlerInstalled) {
            handlerInstalled = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable error) {
                    if (catchCrashes) {
                        Log.e(TAG, "crash in " + thread.getName(), error);
                    }
                    if (previous != null) {
                        previous.uncaughtException(thread, error);
                    }
                }
            });
        }
    }

    public static synchronized void onResume(Context context) {
        currentPage = context.getClass().getName();
        resumedAt = SystemClock.elapsedRealtime();
        if (debug) {
            Log.d(TAG, "resume " + currentPage);
        }
    }

    public static synchronized void onPause(Context context) {
        if (debug && currentPage != null) {
            Log.d(TAG, "pause " + currentPage + " after " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
        }
        currentPage = null;
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        if (debug) {
            Log.d(TAG, "event " + eventId + " " + map + " value " + value);
        }
    }

    /** Ends the session: the page still resumed, if any, is closed. */
    public static synchronized void onKillProcess(Context context) {
        if (debug) {
            Log.d(TAG, "session ended" + (currentPage != null ? " on " + currentPage : ""));
        }
        currentPage = null;
    }
}
