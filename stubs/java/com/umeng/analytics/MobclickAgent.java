/*
 * Local stand-in for the Umeng analytics SDK (not served by a registry this build can reach). It
 * is plain: it sends nothing anywhere and records nothing; every call does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void setDebugMode(boolean enable) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
    }

    public static void onKillProcess(Context context) {
    }
}
