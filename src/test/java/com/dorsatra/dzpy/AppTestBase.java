package com.dorsatra.dzpy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.parse.ParseObject;
import com.parse.ParseReset;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Test support: each test runs in the app as PinApplication starts it, against the local backend
 * (the build points the app's server switch there). Parse is reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Rows a test made, deleted after it so that lists of all rows stay short. */
    protected final List<ParseObject> made = new ArrayList<>();

    @After
    public void resetParse() {
        for (ParseObject row : made) {
            try {
                row.delete();
            } catch (Exception e) {
                // already deleted by the test itself
            }
        }
        ParseUser.logOut();
        ParseReset.reset();
    }

    /** Runs the main looper while background work (Parse, HTTP) answers, for up to 4 s. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** What a test waits for. */
    public interface Check {
        boolean holds() throws Exception;
    }

    /** Like settle(), but stops as soon as check holds (at most 8 s). */
    public static void settleUntil(Check check) {
        try {
            for (int i = 0; i < 80; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                if (check.holds()) {
                    break;
                }
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            return;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Signs up (and so logs in) a new user whose username is a fresh 11-digit mobile number. */
    public static ParseUser signUpNewUser(String password) throws Exception {
        String mobile = "13" + String.format("%09d", Math.abs(UUID.randomUUID().getLeastSignificantBits()) % 1000000000L);
        ParseUser user = new ParseUser();
        user.setUsername(mobile);
        user.setPassword(password);
        user.put("mobile", mobile);
        user.signUp();
        return user;
    }

    /**
     * The screen as the system restores it after it killed the app's process in the background:
     * its saved state comes back, but what start() left in the static field handedField is gone.
     */
    public static <A extends Activity> A restoredAfterProcessDeath(Class<A> screen, String handedField, Intent intent)
            throws Exception {
        ActivityController<A> before = Robolectric.buildActivity(screen, intent).setup();
        Bundle state = new Bundle();
        before.pause().saveInstanceState(state).stop();
        Field handed = screen.getDeclaredField(handedField);
        handed.setAccessible(true);
        handed.set(null, null);
        ActivityController<A> restored = Robolectric.buildActivity(screen, intent).create(state);
        // As on a device, a screen that finishes in onCreate is not started.
        if (!restored.get().isFinishing()) {
            restored.start().restoreInstanceState(state).postCreate(state).resume().visible();
        }
        return restored.get();
    }

    /** The user leaves the screen with back: it finishes and is destroyed. */
    public static void leave(ActivityController<? extends Activity> screen) {
        screen.get().finish();
        screen.pause().stop().destroy();
    }

    /** Lays the screen out on a 1080 x 1920 display, as it is before the user scrolls it. */
    public static void layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    /** The user's pull down on a list at its top, far enough to start a refresh. */
    public static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 80, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, 800, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 800, 0));
    }
}
