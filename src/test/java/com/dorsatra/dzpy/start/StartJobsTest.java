/*
 * Robolectric tests that drive the app's start-up flow, its main tabs, its home page and its push
 * and reminder broadcasts, reaching each screen the way the running app would. Each test builds
 * activities with Robolectric, advances the main looper, and reads the next started intent, toast
 * or notification from the shadows. Backend rows are written through Parse before the screen that
 * reads them is built, and the home-page tests delete them in finally blocks. Reminders are stored
 * locally through LitePal and fired as broadcasts. Scheduled alarms are then read back from the
 * alarm manager's shadow.
 */
package com.dorsatra.dzpy.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.AppTestBase;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.GuidePagerActivity;
import com.dorsatra.dzpy.activity.HomeActivity;
import com.dorsatra.dzpy.activity.LoginActivity;
import com.dorsatra.dzpy.activity.WebActivity;
import com.dorsatra.dzpy.activity.WelcomeActivity;
import com.dorsatra.dzpy.activity.business.SeckillActivity;
import com.dorsatra.dzpy.fragment.HomeFragment;
import com.dorsatra.dzpy.fragment.MomentFragment;
import com.dorsatra.dzpy.model.AlarmModel;
import com.dorsatra.dzpy.model.AlarmTime;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

/**
 * START: the app's start (WelcomeActivity, the guide), the main tabs, the unread dot, the home
 * page, and the push and alarm broadcasts, each reached as the program reaches it.
 */
public class StartJobsTest extends AppTestBase {

    /**
     * Every helper goes through this one application object, so intents, shared preferences and
     * system services inside a test all share one context.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Builds the main screen as a user who granted its permissions (storage, location) sees it. */
    private static ActivityController<HomeActivity> home() {
        return home(new Intent(app(), HomeActivity.class));
    }

    /**
     * The grants go on the application shadow before setup(), because setup() runs the whole
     * create, start and resume sequence at once, and the permissions have to be in place when that
     * code checks them.
     */
    private static ActivityController<HomeActivity> home(Intent intent) {
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    /**
     * This is the value the guide is expected to store under GUIDE_KEY, so the test compares the
     * stored key against the running build's version name.
     */
    private static String versionName() {
        return CommonUtils.getVersionName(app());
    }

    // START-01: the launcher saves the installation (with the push id, linked to the user) and,
    // 1 s later, opens the guide on a version's first run.
    @Test
    public void launchSavesInstallationAndOpensGuideAfterOneSecondOnFirstRun() throws Exception {
        // The user is signed up before the launcher runs, because the launcher's installation save
        // is expected to link the installation to this user.
        ParseUser user = signUpNewUser("secret1");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // Advancing 900 ms stops just short of the 1 s delay. peekNextStartedActivity looks
        // without removing, so it proves nothing has started early and leaves the queue untouched.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(Shadows.shadowOf(welcome).peekNextStartedActivity());
        // After settle(), the delayed start has run, and getNextStartedActivity takes it off the
        // queue.
        settle();
        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuidePagerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        assertNotNull(installation.getObjectId());
        // The push registration id is expected in the installation's GCMSenderId field.
        assertEquals(JPushInterface.getRegistrationID(app()), installation.getString("GCMSenderId"));
        // The user is read back from the backend rather than from the local object, so the
        // installation pointer is checked as it was stored.
        ParseUser saved = ParseQuery.getQuery(ParseUser.class).get(user.getObjectId());
        assertEquals(installation.getObjectId(), saved.getParseObject("installation").getObjectId());
    }

    // START-01: a launcher whose metadata has no channel entry starts as well and opens the guide.
    @Test
    public void launchWithoutChannelEntryInItsMetadataOpensGuide() throws Exception {
        PackageManager pm = app().getPackageManager();
        ActivityInfo info = pm.getActivityInfo(new ComponentName(app(), WelcomeActivity.class),
                PackageManager.GET_META_DATA);
        // Replacing the metadata with a bundle that holds one unrelated key removes any channel
        // entry. addOrUpdateActivity then registers the changed info, so the launcher's metadata
        // lookup sees it.
        info.metaData = new Bundle();
        info.metaData.putString("UMENG_APPKEY", "local");
        Shadows.shadowOf(pm).addOrUpdateActivity(info);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        settle();
        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuidePagerActivity.class.getName(), next.getComponent().getClassName());
    }

    // START-02: the guide's start button (on its last page) saves GUIDE_KEY and opens
    // HomeActivity; the next launch goes straight to HomeActivity.
    @Test
    public void guideStartButtonSavesKeyAndNextLaunchGoesHome() {
        GuidePagerActivity guide = Robolectric.buildActivity(GuidePagerActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Passing false jumps straight to the last page (index 2 of 3) without a smooth scroll.
        // The following idle lets the pager lay the page out.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        ShadowLooper.idleMainLooper();
        View start = null;
        // The pager keeps neighbouring pages as children, so the page on screen is the child whose
        // left edge equals scrollX. With page width W, after jumping to index 2 both equal 2W.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX() && page.findViewById(R.id.btn_start_home) != null) {
                start = page.findViewById(R.id.btn_start_home);
            }
        }
        assertNotNull(start);
        assertEquals(View.VISIBLE, start.getVisibility());
        // The button is clicked only after the checks that it was found on the shown page and is
        // visible.
        start.performClick();

        // The key holds the current version name, and that is what the second launch below needs
        // in order to skip the guide.
        assertEquals(versionName(), SharedPrefsUtils.getValue(app(), "GUIDE_KEY", ""));
        Intent next = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Idling the full 1000 ms lets the launcher's delayed start run.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Intent second = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), second.getComponent().getClassName());
    }

    // START-03: logged out, the 消息 and 我的 tabs open LoginActivity (for a result) and the shown
    // tab stays; 健康圈 shows MomentFragment. Nobody logged in: no unread dot.
    @Test
    public void tabsBehindLoginOpenLoginAndMomentTabShowsMoments() {
        HomeActivity home = home().get();
        assertEquals(View.GONE, home.findViewById(R.id.message_new_dot).getVisibility());
        // getNextStartedActivity consumes each intent, so every pass sees only the intent its own
        // click started. The check for extra 1 uses 0 as the fallback, so a missing extra fails
        // the test.
        for (int tab : new int[]{R.id.tab4, R.id.tab5}) {
            home.findViewById(tab).performClick();
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("logintype", 0));
            // Opening the login screen must not switch tabs; the home fragment stays the one
            // shown.
            assertTrue(shownTab(home) instanceof HomeFragment);
        }

        home.findViewById(R.id.tab3).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shownTab(home) instanceof MomentFragment);
        // The login loop emptied the queue, so null here means the moments tab started nothing.
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
    }

    // START-03 rules: the tab an intent's "tab" extra names is shown; Back once only warns, Back
    // again within 2 s leaves the app.
    @Test
    public void tabExtraShowsItsTabAndBackTwiceLeaves() {
        // A "tab" extra of 2 is expected to show the same fragment that tab3 shows.
        HomeActivity home = home(new Intent(app(), HomeActivity.class).putExtra("tab", 2)).get();
        ShadowLooper.idleMainLooper();
        assertTrue(shownTab(home) instanceof MomentFragment);

        // Only ACTION_DOWN events are sent. The second one follows at once, well within the 2 s
        // window.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    /**
     * Returns the single fragment that is added and not hidden, or null if there is none. Finding
     * a second such fragment fails the test on the spot.
     */
    private static Fragment shownTab(HomeActivity home) {
        Fragment shown = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                assertNull("one tab shown", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    // START-04: an unread PYNewMessage for the logged-in user lights the 消息 dot; once it is read,
    // the next resume puts the dot out.
    @Test
    public void unreadMessageLightsTheDot() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        ParseObject message = ParseObject.create("PYNewMessage");
        message.put("toUser", user);
        message.put("isRead", false);
        message.put("type", "feedComment");
        message.put("content", "a new comment");
        // The message is saved before the home screen is built, so the screen's first unread query
        // can find it.
        message.save();

        ActivityController<HomeActivity> controller = home();
        View dot = controller.get().findViewById(R.id.message_new_dot);
        assertEquals(View.VISIBLE, settleUntilVisibility(dot, View.VISIBLE));

        message.put("isRead", true);
        message.save();
        // pause() followed by resume() runs the resume path again, which is where the dot is
        // expected to be re-checked against the now-read message.
        controller.pause().resume();
        assertEquals(View.GONE, settleUntilVisibility(dot, View.GONE));
    }

    /** Runs the main looper while the backend answers until the view has the visibility (4 s at most). */
    private static int settleUntilVisibility(View view, int visibility) throws InterruptedException {
        // This waits at most 40 rounds of 100 ms, i.e. 4 s. idleMainLooper advances the looper
        // clock, while Thread.sleep gives the backend calls real time to answer. The loop stops
        // early once the visibility matches.
        for (int i = 0; i < 40 && view.getVisibility() != visibility; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // The actual visibility is returned rather than a boolean, so a failing assertEquals shows
        // what the view ended up as.
        return view.getVisibility();
    }

    // START-05: the home tab shows the top PYFeed and PYQuestion rows, the most commented and the
    // most answered (newest first on ties); here a post and a question with the most of both.
    @Test
    public void homeTabShowsTopFeedAndQuestion() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        // Eight random characters make the contents unique to this run, so the text search matches
        // only these rows.
        String mark = UUID.randomUUID().toString().substring(0, 8);
        ParseObject feed = ParseObject.create("PYFeed");
        feed.put("user", user);
        feed.put("content", "feed " + mark);
        // Integer.MAX_VALUE guarantees no other row has a higher count, so both rows land among
        // the top rows whatever else the backend holds.
        int most = Integer.MAX_VALUE;
        feed.put("commentNum", most);
        feed.save();
        ParseObject question = ParseObject.create("PYQuestion");
        question.put("user", user);
        question.put("content", "question " + mark);
        question.put("talkCount", most);
        question.save();

        try {
            HomeActivity home = home().get();
            settle();
            View feeds = home.findViewById(R.id.layout_feed);
            View questions = home.findViewById(R.id.layout_question);
            assertEquals(View.VISIBLE, feeds.getVisibility());
            assertEquals(View.VISIBLE, questions.getVisibility());
            assertTrue(texts(feeds), texts(feeds).contains("feed " + mark));
            assertTrue(texts(questions), texts(questions).contains("question " + mark));
        } finally {
            // the most commented rows would crowd the other tests' "hot" lists
            feed.delete();
            question.delete();
        }
    }

    // START-05 banners: a banner opens the screen its class name gives (here the flash sales,
    // which nothing else opens), or the web page its url gives.
    @Test
    public void homeBannersOpenTheirScreenOrPage() throws Exception {
        ParseObject screen = ParseObject.create("PYHomeBanner");
        // The two lowest possible sort values place these banners at the extreme of the banner
        // ordering, whatever other banners exist.
        screen.put("sort", Integer.MIN_VALUE);
        screen.put("activity", SeckillActivity.class.getName());
        screen.save();
        ParseObject page = ParseObject.create("PYHomeBanner");
        page.put("sort", Integer.MIN_VALUE + 1);
        page.put("url", "http://127.0.0.1:1337/parse/health");
        page.put("title", "健康");
        page.save();
        try {
            HomeActivity home = home().get();
            settle();
            ViewPager banners = (ViewPager) home.findViewById(R.id.banner_pager);
            List<String> opened = new ArrayList<>();
            // Every banner page is clicked, and only the clicks that start something are recorded,
            // each as "class url".
            for (int i = 0; i < banners.getChildCount(); i++) {
                banners.getChildAt(i).performClick();
                Intent next = Shadows.shadowOf(home).getNextStartedActivity();
                if (next != null) {
                    // String concatenation turns a missing url extra into "null", which is exactly
                    // what the flash-sale check below expects.
                    opened.add(next.getComponent().getClassName() + " " + next.getStringExtra("url"));
                }
            }
            assertTrue(opened.toString(), opened.contains(SeckillActivity.class.getName() + " null"));
            assertTrue(opened.toString(), opened.contains(WebActivity.class.getName() + " http://127.0.0.1:1337/parse/health"));
        } finally {
            screen.delete();
            page.delete();
        }
    }

    /**
     * Joins the text of every visible TextView depth-first with '|' separators. The result serves
     * both as the search target and as the failure message.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collectTexts(view, out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // An invisible or gone view is skipped together with its whole subtree, so hidden rows
        // never count as shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // START-06: a push notification opened (JPush's broadcast) brings HomeActivity forward with
    // the push's extras; other push broadcasts only log.
    @Test
    public void openedPushNotificationStartsHome() {
        // A received (not opened) notification with id 7 must start nothing; the null check after
        // idling proves that.
        Intent received = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        received.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        app().sendBroadcast(received);
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(app()).getNextStartedActivity());

        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"system\"}");
        app().sendBroadcast(opened);
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared exactly. NEW_TASK is required on Android to start an activity
        // from the application context, and CLEAR_TOP is expected alongside it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertEquals("{\"type\":\"system\"}", next.getStringExtra(JPushInterface.EXTRA_EXTRA));
    }

    /** Saves a reminder and its time as RemindItem.convertAlarmModel does. */
    private static AlarmModel saveAlarm(String title, String recycle, boolean enable, AlarmTime time) {
        // The ten-character random aid keys the reminder, and the time row points back to it
        // through setAlarmmodel_id, so the model is saved first and the time second.
        AlarmModel model = new AlarmModel();
        model.setAid(UUID.randomUUID().toString().substring(0, 10));
        model.setTitle(title);
        model.setRecycle(recycle);
        model.setEnable(enable);
        model.save();
        time.setAlarmmodel_id(model.getAid());
        time.save();
        return model;
    }

    private static Intent alarmIntent(AlarmModel model, AlarmTime time) {
        Intent intent = new Intent("com.jiang.clock");
        intent.putExtra("ALARM_MODEL", model);
        intent.putExtra("ALARM_DATA", time);
        return intent;
    }

    // START-07: the alarm broadcast posts the "吃药了" notification (opening HomeActivity) and
    // reschedules a repeating reminder.
    @Test
    public void alarmBroadcastPostsNotificationAndReschedules() {
        AlarmTime time = new AlarmTime("08", "30");
        AlarmModel model = saveAlarm("Aspirin", "每天", true, time);

        app().sendBroadcast(alarmIntent(model, time));
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the time's intent id, so each reminder time gets its
        // own notification.
        Notification notification = Shadows.shadowOf(manager).getNotification(time.getIntent_id());
        assertNotNull(notification);
        assertEquals("吃药了", Shadows.shadowOf(notification).getContentTitle().toString());
        assertEquals("Aspirin", Shadows.shadowOf(notification).getContentText().toString());
        Intent opens = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());

        ShadowAlarmManager.ScheduledAlarm alarm = alarmManager().peekNextScheduledAlarm();
        assertNotNull(alarm);
        // A repeating reminder must be scheduled again for a moment strictly after now.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
    }

    // START-07 rules: a one-time reminder is switched off once fired (not rescheduled); with the
    // notification setting off nothing is posted.
    @Test
    public void oneTimeAlarmIsSwitchedOffAndNotificationSettingSilencesAlarms() {
        AlarmTime time = new AlarmTime("09", "15");
        AlarmModel once = saveAlarm("Vitamin", "一次", true, time);
        app().sendBroadcast(alarmIntent(once, time));
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(Shadows.shadowOf(manager).getNotification(time.getIntent_id()));
        // The reminder is reloaded from the local database by aid, so the stored enable flag is
        // checked rather than the in-memory model.
        List<AlarmModel> stored = DataSupport.where("aid = ?", once.getAid()).find(AlarmModel.class);
        assertFalse(stored.get(0).isEnable());
        // Null means the one-time reminder left no alarm scheduled.
        assertNull(alarmManager().peekNextScheduledAlarm());

        // With the "notification" preference false, the daily reminder below must produce neither
        // a notification nor a new alarm.
        SharedPrefsUtils.putValue(app(), "notification", false);
        AlarmTime other = new AlarmTime("10", "45");
        AlarmModel daily = saveAlarm("Insulin", "每天", true, other);
        app().sendBroadcast(alarmIntent(daily, other));
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(manager).getNotification(other.getIntent_id()));
        assertNull(alarmManager().peekNextScheduledAlarm());
    }

    private static ShadowAlarmManager alarmManager() {
        return Shadows.shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    // START-08: after boot, a saved enabled reminder's time is scheduled again (its next time
    // today or later); a disabled one is not.
    @Test
    public void bootReschedulesEnabledAlarms() {
        // Later is now plus one hour, so its hour and minute are always in the future. For
        // example, at 14:20:37 it becomes 15:20:37 and the time saved is "15","20"; at 23:30 the
        // date also rolls to the next day, and expected follows it.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 1);
        AlarmTime disabledTime = new AlarmTime(String.format("%02d", later.get(Calendar.HOUR_OF_DAY)),
                String.format("%02d", later.get(Calendar.MINUTE)));
        saveAlarm("Off", "每天", false, disabledTime);
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // The disabled reminder alone must leave nothing scheduled after boot.
        assertNull(alarmManager().peekNextScheduledAlarm());

        AlarmTime time = new AlarmTime(String.format("%02d", later.get(Calendar.HOUR_OF_DAY)),
                String.format("%02d", later.get(Calendar.MINUTE)));
        AlarmModel model = saveAlarm("Aspirin", "每天", true, time);
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();

        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarmManager().getScheduledAlarms();
        // After the second boot exactly one alarm exists, so the disabled reminder is still
        // skipped when an enabled one sits beside it.
        assertEquals(1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        Calendar expected = (Calendar) later.clone();
        expected.set(Calendar.SECOND, 0);
        // Zeroing the seconds and dividing both sides by 1000 drops the sub-minute part, so
        // 15:20:37 compares as 15:20:00 to the second.
        assertEquals(expected.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        // The pending intent must fire the same broadcast action carrying this reminder's aid,
        // which links the boot path back to the alarm receiver.
        Intent fires = Shadows.shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.jiang.clock", fires.getAction());
        assertEquals(model.getAid(), ((AlarmModel) fires.getParcelableExtra("ALARM_MODEL")).getAid());
    }
}
