package com.parse;

/**
 * Test helper: Robolectric keeps one class loader across tests, and Parse keeps its set-up in
 * statics; this clears it so that the next test's application initialises Parse afresh.
 */
public final class ParseReset {
    private ParseReset() {
    }

    public static void reset() {
        // The queue is made lazily and fails to tear down when nothing ran eventually.
        Parse.eventuallyQueue = null;
        try {
            Parse.destroy();
        } catch (NullPointerException e) {
            // Parse.initialize makes the queue on a background thread; when it was made after the
            // line above, without a connectivity notifier, its teardown fails: finish the reset.
            ParseCorePlugins.getInstance().reset();
            ParsePlugins.reset();
        }
        Parse.disableLocalDatastore();
    }
}
