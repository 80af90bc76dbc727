package com.dorsatra.dzpy;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.activity.HomeActivity;
import com.dorsatra.dzpy.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;


/**
 * The start (scripts/start.sh): the host's part of a phone's start. Robolectric creates the
 * manifest's Application (PinApplication), then this opens the launcher activity and follows each
 * screen it starts, printing the activity and the texts it shows; it fails when the start does
 * not reach HomeActivity. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int screens = 0; activity != null && screens < 4; screens++) {
            AppTestBase.settle();
            print(activity);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            View pager = activity.findViewById(R.id.pager);
            if (next == null && pager instanceof ViewPager) {
                // the user swipes the guide to its last page and taps its start button
                ViewPager guide = (ViewPager) pager;
                guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
                AppTestBase.settle();
                for (int i = 0; i < guide.getChildCount(); i++) {
                    View page = guide.getChildAt(i);
                    View start = page.findViewById(R.id.btn_start_home);
                    if (page.getLeft() == guide.getScrollX() && start != null) {
                        start.performClick();
                        next = Shadows.shadowOf(activity).getNextStartedActivity();
                    }
                }
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        if (!(activity instanceof HomeActivity)) {
            throw new IllegalStateException("the start did not reach HomeActivity: it stopped at "
                    + activity.getClass().getSimpleName());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("[screen] " + activity.getClass().getSimpleName() + ": " + texts);
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
