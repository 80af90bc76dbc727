package com.dorsatra.dzpy;

import com.parse.ParseObject;
import com.parse.ParseReset;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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
}
