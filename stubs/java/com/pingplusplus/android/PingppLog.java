/*
 * Local stand-in for the Ping++ payment SDK: its log switch. When DEBUG is true the stand-in
 * writes what it does to the device log.
 */
package com.pingplusplus.android;

import android.util.Log;

public class PingppLog {

    public static boolean DEBUG = false;

    private PingppLog() {
    }

    static void d(String message) {
        if (DEBUG) {
            Log.d("PING++", message);
        }
    }
}
