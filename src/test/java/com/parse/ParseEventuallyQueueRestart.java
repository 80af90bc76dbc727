package com.parse;

/**
 * Test helper: Parse makes its eventually queue when it starts (Parse.initialize, on a background
 * thread). A device grants ACCESS_NETWORK_STATE, a normal permission of the manifest, at install,
 * before that; the test host grants nothing until a test asks, so the queue made at start has no
 * connectivity and never sends what saveEventually keeps. restart() drops it once the test has
 * granted the permission, so that the next saveEventually makes it again as on a device;
 * stop() ends that queue's sending thread after the test.
 */
public final class ParseEventuallyQueueRestart {
    private ParseEventuallyQueueRestart() {
    }

    public static void restart() {
        Parse.eventuallyQueue = null;
    }

    public static void stop() {
        ParseEventuallyQueue queue = Parse.eventuallyQueue;
        if (queue != null) {
            queue.pause();
            queue.onDestroy();
        }
    }
}
