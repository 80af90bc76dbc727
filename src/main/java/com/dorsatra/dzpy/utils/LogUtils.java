package com.dorsatra.dzpy.utils;

import android.util.Log;

/**
 * Logging through android.util.Log. A null message (exceptions often have none) is logged as
 * "null" instead of making Log throw. logMessage uses the tag TAG.
 */
public class LogUtils {

    private static final String TAG = "dzpy";

    public static void logError(String tag, String msg) {
        Log.e(tagOf(tag), String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tagOf(tag), String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tagOf(tag), String.valueOf(msg));
    }

    public static void logMessage(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    private static String tagOf(String tag) {
        return tag == null ? TAG : tag;
    }
}
