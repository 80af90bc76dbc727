/*
 * Drives the app's reminder, message, location and scan screens through Robolectric the way a user
 * would, then checks the effects on the Parse backend, in LitePal tables, in the shadowed
 * AlarmManager and in the Hyphenate chat client. Each test signs up fresh users and seeds rows
 * through small helpers such as seedReminder, seedNotice and seedPharmacy. It then finds views by
 * their shown text and taps them with findText, rowOf and tapText. Scanner input is a generated
 * barcode PNG whose path goes in a system property, and device location goes in the
 * amap.location.* properties; both are set before the screen is built and cleared in a finally
 * block. Chat tests switch the logged-in chat account with chatLogin and log out at the end.
 * settle, layOut and signUpNewUser come from AppTestBase and are called after each step that
 * starts background work or needs laid-out rows.
 */
package com.dorsatra.dzpy.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.EditText;

import com.dorsatra.dzpy.AppTestBase;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AddRemindActivity;
import com.dorsatra.dzpy.activity.DrugRemindActivity;
import com.dorsatra.dzpy.activity.DrugDetailActivity;
import com.dorsatra.dzpy.activity.ScanActivity;
import com.dorsatra.dzpy.fragment.MyFragment;
import com.dorsatra.dzpy.fragment.HomeFragment;
import com.dorsatra.dzpy.fragment.MessageFragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.util.EnumMap;
import java.util.Map;
import com.dorsatra.dzpy.activity.ChattingActivity;
import com.dorsatra.dzpy.activity.AllMessageActivity;
import com.dorsatra.dzpy.activity.MessageListActivity;
import com.dorsatra.dzpy.activity.ConversationAvtivity;
import com.dorsatra.dzpy.model.chat.ChatModel;
import com.dorsatra.dzpy.receiver.ChatService;
import com.dorsatra.dzpy.utils.ChatManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.dorsatra.dzpy.activity.LoginActivity;
import android.app.Notification;
import android.app.NotificationManager;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.dorsatra.dzpy.activity.StoreDetailActivity;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.parse.ParseGeoPoint;
import android.support.v4.app.FragmentActivity;
import com.dorsatra.dzpy.activity.CouponActivity;
import com.dorsatra.dzpy.activity.NewMessageListActivity;
import com.dorsatra.dzpy.activity.city.CityPickerActivity;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.activity.location.SelectLocation01;
import com.dorsatra.dzpy.activity.location.SelectLocation02;
import com.dorsatra.dzpy.activity.location.SelectLocation03;
import com.dorsatra.dzpy.activity.business.OverseaProductDetailActivity;
import com.dorsatra.dzpy.utils.QrCodeUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.dorsatra.dzpy.model.RemindItem;
import com.dorsatra.dzpy.widget.SlideSwitch;
import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.model.AlarmModel;
import com.dorsatra.dzpy.model.AlarmTime;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import javax.imageio.ImageIO;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the misc area (REMIND, MSG, LOC, SCAN) as a user reaches them, against the local backend.
 */
public class MiscJobsTest extends AppTestBase {

    // REMIND-02: a new reminder is kept on the server and in LitePal, and its alarm is set.
    @Test
    public void createReminderSavesItAndSetsItsAlarm() throws Exception {
        // A fresh user per test means the query by user below sees only the reminder made here, so
        // exactly one server row is expected.
        ParseUser user = signUpNewUser("secret1");
        // setup() runs create, start and resume, so the form's views exist before the fields are
        // filled.
        ActivityController<AddRemindActivity> c = Robolectric.buildActivity(AddRemindActivity.class).setup();
        AddRemindActivity activity = c.get();
        // The nanoTime suffix makes the title unique to this run, so the title check on the local
        // model proves it came from this form.
        String drug = "Aspirin " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.titleInput)).setText(drug);
        ((EditText) activity.findViewById(R.id.dosageInput)).setText("2");
        // The add-time button opens a wheel dialog; ShadowDialog hands back the newest one.
        activity.findViewById(R.id.addTimeButton).performClick();
        Dialog timeDialog = ShadowDialog.getLatestDialog();
        // Confirming the wheels without moving them stores whatever time they start at, which is
        // why the alarm is compared with the stored AlarmTime rather than a fixed hour.
        timeDialog.findViewById(R.id.loopViewBtn).performClick();
        // This toolbar view saves the form; settle then waits for the server save and the local
        // writes it starts.
        activity.findViewById(R.id.right_layout_child).performClick();
        settle();

        List<ParseObject> rows = ParseQuery.getQuery("PYDrugReminder").whereEqualTo("user", user).find();
        assertEquals(1, rows.size());
        // The server objectId is the key the local tables use: AlarmModel keeps it as aid and
        // AlarmTime links back through alarmmodel_id, as the two queries below show.
        String aid = rows.get(0).getObjectId();
        List<AlarmModel> models = DataSupport.where("aid = ?", aid).find(AlarmModel.class);
        assertEquals(1, models.size());
        assertEquals(drug, models.get(0).getTitle());
        List<AlarmTime> times = DataSupport.where("alarmmodel_id = ?", aid).find(AlarmTime.class);
        assertEquals(1, times.size());
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertNotNull(alarm);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Stored hour and minute are strings, so they are parsed before comparing, e.g. "09"
        // becomes 9 and must equal the alarm's HOUR_OF_DAY.
        assertEquals(Integer.parseInt(times.get(0).getHour()), at.get(Calendar.HOUR_OF_DAY));
        assertEquals(Integer.parseInt(times.get(0).getMinute()), at.get(Calendar.MINUTE));
        // The alarm may be for today or tomorrow, but it must not lie more than a minute in the
        // past; the minute allows for time spent between saving and this check.
        assertTrue(alarm.getTriggerAtMs() >= System.currentTimeMillis() - 60000);
    }

    /** Saves a PYDrugReminder row of the user's, as an earlier session of the app would have. */
    private static RemindItem seedReminder(ParseUser user, String drug, String time, boolean notify) throws Exception {
        // Writes only the server row, with no local model or alarm, so the list screen meets it as
        // a row saved in an earlier session.
        RemindItem item = new RemindItem();
        item.setDrugName(drug);
        item.put("user", user);
        // Each time is one "HH:mm" string in a list; callers may replace the list afterwards and
        // save again.
        item.setTimes(Arrays.asList(time));
        item.setUse("1");
        item.setUnit("片");
        item.setRecycle("每天");
        item.setContent("");
        item.setNotify(notify);
        // save() blocks until the server answers, so the row exists before any screen is opened.
        item.save();
        return item;
    }

    /** Adds a reminder with the unit 片 on the add screen, as the user does (the app sets its alarm then). */
    private static RemindItem addReminder(ParseUser user, String drug, int hour, int minute) throws Exception {
        // Unlike seedReminder, this goes through the form, so the app itself writes the local
        // model and sets the alarm.
        AddRemindActivity add = Robolectric.buildActivity(AddRemindActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.titleInput)).setText(drug);
        ((EditText) add.findViewById(R.id.unitInput)).setText("片");
        add.findViewById(R.id.addTimeButton).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((LoopView) wheels.findViewById(R.id.loopView)).setInitPosition(hour);
        ((LoopView) wheels.findViewById(R.id.loopView2)).setInitPosition(minute);
        wheels.findViewById(R.id.loopViewBtn).performClick();
        add.findViewById(R.id.right_layout_child).performClick();
        // Waits for the save before reading the row back from the server.
        settle();
        // getFirst takes the first reminder of the user; callers give each fresh user one
        // reminder, so it is the one just made.
        return ParseQuery.getQuery(RemindItem.class).whereEqualTo("user", user).getFirst();
    }

    /** Opens the reminder list as home's 用药提醒 does, and lays out its rows. */
    private static Activity openReminderList() {
        // Built the way home's entry opens it, with no extras.
        Activity activity = Robolectric.buildActivity(DrugRemindActivity.class).setup().get();
        // settle lets the list's server query finish, and layOut then creates the ListView rows
        // that findText walks; without it the rows would not exist as views.
        settle();
        layOut(activity);
        return activity;
    }

    /** The shown TextView whose text is exactly this, or null. */
    static TextView findText(View root, String text) {
        // contentEquals compares characters, so styled text still matches; isShown also requires
        // every ancestor to be visible, so hidden copies of the text are skipped.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        // Depth-first in child order: the first shown match wins, and null comes back when none is
        // found.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row holding the text, found by walking up to a view that has the given child id. */
    private static View rowOf(View textView, int childId) {
        // findViewById also matches the view itself, so the walk stops at the first ancestor whose
        // subtree holds childId, which is the list row holding both the text and that control.
        View v = textView;
        // If no ancestor holds the id, the walk runs past the root and ends in an exception
        // instead of returning null.
        while (v.findViewById(childId) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Shadow of the application's AlarmManager, which records every alarm the app sets or cancels.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    // REMIND-01: the user's reminders are listed with their drug, period and times, and switch state.
    @Test
    public void reminderListShowsTheUsersReminders() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        // Seeded with 每天, then changed to 每周 and saved again, so the row must show the server's
        // latest period.
        RemindItem item = seedReminder(user, "Ibuprofen", "08:30", true);
        item.setRecycle("每周");
        item.save();
        Activity activity = openReminderList();
        View root = activity.getWindow().getDecorView();
        TextView name = findText(root, "Ibuprofen");
        assertNotNull(name);
        // The row is found from the drug name up to the view that also holds the switch.
        View row = rowOf(name, R.id.switch_1);
        // The times cell joins period and time with no separator: 每周 plus 08:30 gives 每周08:30.
        assertEquals("每周08:30", ((TextView) row.findViewById(R.id.times)).getText().toString());
        // The seed had notify true, so the switch must start on.
        assertTrue(((SlideSwitch) row.findViewById(R.id.switch_1)).getState());
        // seedReminder wrote only the server row, so a count of one shows that opening the list
        // made exactly one local model for it.
        assertEquals(1, DataSupport.where("title = ?", "Ibuprofen").count(AlarmModel.class));
    }

    // REMIND-01: a row's next alarm is the reminder's next time today, not one already past.
    @Test
    public void reminderListShowsTheNextTimeStillAhead() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        RemindItem item = seedReminder(user, "Aspirin", "00:00", true);
        // Two times in one day: one at the first minute and one at the last.
        item.setTimes(Arrays.asList("00:00", "23:59"));
        item.save();
        Calendar now = Calendar.getInstance();
        // only at 00:00 itself is 00:00 still the next time
        String expected = now.get(Calendar.HOUR_OF_DAY) == 0 && now.get(Calendar.MINUTE) == 0 ? "00:00" : "23:59";
        Activity activity = openReminderList();
        // The row is taken from the drug name up to the view holding next_alarm.
        View row = rowOf(findText(activity.getWindow().getDecorView(), "Aspirin"), R.id.next_alarm);
        assertEquals(expected, ((TextView) row.findViewById(R.id.next_alarm)).getText().toString());
    }

    // REMIND-03: a row's edit opens AddRemindActivity on that reminder with its unit; a new period saved goes to
    // the server and the list; saved again as it is, it stays; its alarm stays one.
    @Test
    public void editReminderChangesItsPeriodOnTheServer() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        // Added through the form at 9:00, so the app holds one scheduled alarm before the edit.
        RemindItem item = addReminder(user, "Vitamin C", 9, 0);
        Activity list = openReminderList();
        View row = rowOf(findText(list.getWindow().getDecorView(), "Vitamin C"), R.id.edit);
        row.findViewById(R.id.edit).performClick();
        // Robolectric records the started intent without opening it, so the edit screen is built
        // by hand from that same intent.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(AddRemindActivity.class.getName(), started.getComponent().getClassName());

        AddRemindActivity edit = Robolectric.buildActivity(AddRemindActivity.class, started).setup().get();
        // The intent must carry the reminder, as the form opens filled with its title and unit.
        assertEquals("Vitamin C", ((EditText) edit.findViewById(R.id.titleInput)).getText().toString());
        assertEquals("片", ((EditText) edit.findViewById(R.id.unitInput)).getText().toString());
        // The period field opens another wheel dialog; moving the first wheel picks the period.
        edit.findViewById(R.id.recycleInput).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LoopView wheel = (LoopView) dialog.findViewById(R.id.loopView);
        wheel.setInitPosition(2); // 每周
        dialog.findViewById(R.id.loopViewBtn).performClick();
        edit.findViewById(R.id.right_layout_child).performClick();
        settle();

        // fetch() reloads the row from the server, so the asserts see what the save really wrote,
        // not the local copy.
        item.fetch();
        assertEquals("每周", item.getRecycle());
        // Times and unit must survive a save that changed only the period.
        assertEquals(Arrays.asList("09:00"), item.getTimes());
        assertEquals("片", item.getString("unit"));
        // Still one alarm: the edit replaced the reminder's alarm rather than adding a second one.
        assertEquals(1, alarms().getScheduledAlarms().size());

        Activity again = openReminderList();
        View weekly = rowOf(findText(again.getWindow().getDecorView(), "Vitamin C"), R.id.edit);
        // The list read after the edit shows the new period.
        assertEquals("每周09:00", ((TextView) weekly.findViewById(R.id.times)).getText().toString());
        weekly.findViewById(R.id.edit).performClick();
        // Opens the edit screen from the row's intent and saves at once, unchanged.
        Robolectric.buildActivity(AddRemindActivity.class, shadowOf(again).getNextStartedActivity()).setup().get()
                .findViewById(R.id.right_layout_child).performClick();
        settle();
        item.fetch();
        assertEquals("每周", item.getRecycle());
        // Saving unchanged keeps both the period and a single alarm.
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    // REMIND-04: deleting a row removes the server row and the local model, and cancels the alarm the app set.
    @Test
    public void deleteReminderRemovesItEverywhere() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        RemindItem item = addReminder(user, "Metformin", 7, 15);
        Activity list = openReminderList();
        // Rows are located by the delete control inside them.
        View row = rowOf(findText(list.getWindow().getDecorView(), "Metformin"), R.id.delete);
        // Checked before deleting, so the zero at the end proves the delete cancelled the alarm
        // and that one existed.
        assertEquals(1, alarms().getScheduledAlarms().size());

        row.findViewById(R.id.delete).performClick();
        // The confirm button is looked for in the activity's own window, and settle then waits for
        // the server delete.
        findText(list.getWindow().getDecorView(), "确定").performClick();
        settle();

        // Counted by objectId on the server, and by the same id as aid and alarmmodel_id in the
        // two local tables.
        assertEquals(0, ParseQuery.getQuery("PYDrugReminder").whereEqualTo("objectId", item.getObjectId()).count());
        assertEquals(0, DataSupport.where("aid = ?", item.getObjectId()).count(AlarmModel.class));
        assertEquals(0, DataSupport.where("alarmmodel_id = ?", item.getObjectId()).count(AlarmTime.class));
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    // REMIND-04: after one reminder is deleted, deleting another row deletes the reminder that row shows.
    @Test
    public void deletingASecondReminderDeletesTheOneItsRowShows() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        for (String drug : new String[]{"Aspirin", "Lisinopril", "Atorvastatin"}) {
            // Three reminders at the same time, so the rows differ only by drug name.
            seedReminder(user, drug, "08:00", true);
        }
        Activity list = openReminderList();
        View rows = rowOf(findText(list.getWindow().getDecorView(), "Aspirin"), R.id.delete);
        // Climbs from a row up to the ListView that holds all the rows.
        while (!(rows instanceof android.widget.ListView)) {
            rows = (View) rows.getParent();
        }
        ((ViewGroup) rows).getChildAt(0).findViewById(R.id.delete).performClick();
        findText(list.getWindow().getDecorView(), "确定").performClick();
        settle();
        // Lays the list out again so its children show the rows left after the first delete.
        layOut(list);

        View second = ((ViewGroup) rows).getChildAt(1);
        // Keeps the name the second row shows now, before deleting it.
        String shown = ((TextView) second.findViewById(R.id.drug_name)).getText().toString();
        second.findViewById(R.id.delete).performClick();
        findText(list.getWindow().getDecorView(), "确定").performClick();
        settle();

        List<RemindItem> left = ParseQuery.getQuery(RemindItem.class).whereEqualTo("user", user).find();
        assertEquals(1, left.size());
        // Of three reminders, two were deleted; the one left must not be the one the second row
        // showed, so the delete followed the row's current item.
        assertTrue(!shown.equals(left.get(0).getDrugName()));
    }

    // REMIND-05: the row switch turns the alarm the app set off (local flag and alarm, and the server
    // flag by saveEventually) and on again, once.
    @Test
    public void reminderSwitchTurnsTheAlarmOffAndOn() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        RemindItem item = addReminder(user, "Insulin", 21, 45);
        Activity list = openReminderList();
        View row = rowOf(findText(list.getWindow().getDecorView(), "Insulin"), R.id.switch_1);
        // The switch is driven by touch events, so it is tapped with tap() rather than
        // performClick.
        SlideSwitch slide = (SlideSwitch) row.findViewById(R.id.switch_1);
        // Granted at install on a device (a normal permission of the manifest); saveEventually
        // needs it, and its queue is made again as it is made with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // ParseEventuallyQueueRestart builds the eventually queue again now that the permission is
        // granted.
        com.parse.ParseEventuallyQueueRestart.restart();
        try {
            tap(slide);
            // Off turns the local model's enable flag off.
            assertFalse(DataSupport.where("aid = ?", item.getObjectId()).find(AlarmModel.class).get(0).isEnable());
            assertEquals(0, alarms().getScheduledAlarms().size());
            // serverNotifies returns false once the server flag turns false; if it never changes
            // within about 5 s it returns true and this assert fails.
            assertFalse(serverNotifies(item, false));

            tap(slide);
            assertTrue(DataSupport.where("aid = ?", item.getObjectId()).find(AlarmModel.class).get(0).isEnable());
            // On again sets exactly one alarm, not one for each toggle.
            assertEquals(1, alarms().getScheduledAlarms().size());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarms().getNextScheduledAlarm().getTriggerAtMs());
            // The alarm comes back at the reminder's 21:45.
            assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(45, at.get(Calendar.MINUTE));
            assertTrue(serverNotifies(item, true));
        } finally {
            // Stopped in finally so the queue does not keep running into later tests.
            com.parse.ParseEventuallyQueueRestart.stop();
        }
    }

    /** The reminder's notification flag on the server, once it is the expected one (or after ~5 s). */
    private static boolean serverNotifies(RemindItem item, boolean expected) throws Exception {
        // Starts at the opposite value so the loop reads the server at least once.
        boolean flag = !expected;
        // At most 25 reads 200 ms apart, about 5 s in all; the loop ends early as soon as the flag
        // equals the expected value.
        for (int i = 0; i < 25 && flag != expected; i++) {
            Thread.sleep(200);
            flag = ParseQuery.getQuery("PYDrugReminder").get(item.getObjectId()).getBoolean("notification");
        }
        // Returns the expected value on success and the opposite one on timeout.
        return flag;
    }

    private static void tap(View v) {
        // Both events share the same down time; the up event is stamped 50 ms later, so the pair
        // reads as a short tap.
        long t = SystemClock.uptimeMillis();
        // Coordinates (5,5) are local to the view, inside its top-left corner.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Advances the main looper by one second, so handlers posted by the switch run before the
        // asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Writes the text as a QR (or EAN-13) PNG into a temp file, as zxing core's writer makes it. */
    static File codeImage(String text, BarcodeFormat format) throws Exception {
        // QR codes are asked for at 200×200, EAN-13 at 400×160, a wider shape for a
        // one-dimensional code.
        BitMatrix m = new MultiFormatWriter().encode(text, format, format == BarcodeFormat.QR_CODE ? 200 : 400,
                format == BarcodeFormat.QR_CODE ? 200 : 160);
        // Adds a 20-pixel white border on each side, e.g. a 200×200 matrix gives a 240×240 image.
        BufferedImage img = new BufferedImage(m.getWidth() + 40, m.getHeight() + 40, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                // Shifts each image pixel back into matrix coordinates; anything outside the
                // matrix stays white.
                int mx = x - 20, my = y - 20;
                boolean dark = mx >= 0 && my >= 0 && mx < m.getWidth() && my < m.getHeight() && m.get(mx, my);
                img.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
            }
        }
        // A temp file, removed when the JVM exits.
        File f = File.createTempFile("code", ".png");
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Opens the scanner with this intent, its camera seeing the image, and lets the decode and lookup answer. */
    private static ScanActivity scan(Intent intent, File image) {
        // The path is set before the activity is built and cleared in finally even if setup
        // throws, so no later scan sees a stale image.
        System.setProperty("zxing.scan.image", image.getPath());
        // The user allows the camera when asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try {
            ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
            SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
            // Calls the surface callback directly with the preview's holder to start the camera
            // path, as the surface's creation would.
            activity.surfaceCreated(preview.getHolder());
            // settle lets the decode and the server lookup finish before the caller checks
            // results.
            settle();
            return activity;
        } finally {
            System.clearProperty("zxing.scan.image");
        }
    }

    // SCAN-01: a shop product's QR opens that product's page; a drug barcode not in the library
    // says so and hands the code back.
    @Test
    public void scanProductQrOpensTheProductAndUnknownDrugIsReported() throws Exception {
        ParseObject product = ParseObject.create("OPProduct");
        product.put("name", "Scan Product");
        product.save();
        Intent home = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class);
        // A QR of a product URL ending in the product's objectId.
        ScanActivity activity = scan(home, codeImage("http://store.example/product/" + product.getObjectId(), BarcodeFormat.QR_CODE));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OverseaProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // After opening the product page the scanner closes itself.
        assertTrue(activity.isFinishing());

        // A fresh code that no PYDrug row holds.
        String unknown = ean13();
        ScanActivity missing = scan(home, codeImage(unknown, BarcodeFormat.EAN_13));
        assertEquals("没有查到该药", ShadowToast.getTextOfLatestToast());
        // In the default mode the unknown code comes back under the key "code".
        assertEquals(unknown, shadowOf(missing).getResultIntent().getStringExtra("code"));
        assertTrue(missing.isFinishing());
    }

    // SCAN-01, SCAN-02 (type 200): a drug is found by any one of its barcodes; its page opens, or
    // a picker gets its id and name.
    @Test
    public void scannedBarcodeFindsTheDrugHoldingIt() throws Exception {
        String code = ean13();
        ParseObject drug = ParseObject.create("PYDrug");
        drug.put("productName", "扫码找药");
        // The scanned code is the second of two, so the lookup must match any entry of barCodes,
        // not only the first.
        drug.put("barCodes", Arrays.asList(ean13(), code));
        drug.save();
        Intent home = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class);
        ScanActivity found = scan(home, codeImage(code, BarcodeFormat.EAN_13));
        // Without a type extra, a found drug opens its detail page.
        assertEquals(DrugDetailActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());

        // new Intent(home) copies the intent before adding type 200, so the picker mode does not
        // touch the intent used above.
        ScanActivity picked = scan(new Intent(home).putExtra("type", 200), codeImage(code, BarcodeFormat.EAN_13));
        // The picker answers with result code 400 and the drug's id and product name.
        assertEquals(400, shadowOf(picked).getResultCode());
        assertEquals(drug.getObjectId(), shadowOf(picked).getResultIntent().getStringExtra("drugId"));
        assertEquals("扫码找药", shadowOf(picked).getResultIntent().getStringExtra("name"));
    }

    // SCAN-02 (type 200): a picker is told the drug was not found (drugId -1) and gets the code.
    @Test
    public void scanForPickerReturnsNotFoundWithTheCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class).putExtra("type", 200);
        String unknown = ean13();
        ScanActivity missing = scan(intent, codeImage(unknown, BarcodeFormat.EAN_13));
        assertEquals(400, shadowOf(missing).getResultCode());
        // Not found is the string "-1", and here the code comes back under "qrcode", not the
        // "code" key the default mode uses.
        assertEquals("-1", shadowOf(missing).getResultIntent().getStringExtra("drugId"));
        assertEquals(unknown, shadowOf(missing).getResultIntent().getStringExtra("qrcode"));
    }

    // SCAN-02 (type 500): the raw text of a QR goes back to the caller.
    @Test
    public void scanForCodeReturnsTheRawText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class).putExtra("type", 500);
        // With type 500 the text is not looked up; it goes back as is under "qrcode".
        ScanActivity activity = scan(intent, codeImage("coupon-42-redeem", BarcodeFormat.QR_CODE));
        assertEquals(400, shadowOf(activity).getResultCode());
        assertEquals("coupon-42-redeem", shadowOf(activity).getResultIntent().getStringExtra("qrcode"));
        assertTrue(activity.isFinishing());
    }

    // SCAN-04: a QR code picked as an image file is read back to its text.
    @Test
    public void qrCodeIsReadFromAnImage() throws Exception {
        File image = codeImage("http://store.example/product/abc123", BarcodeFormat.QR_CODE);
        // Reads the same PNG codeImage writes, from its file path.
        assertEquals("http://store.example/product/abc123", new QrCodeUtils().decodeQrCode(image.getPath()));
    }

    /** A valid, fresh EAN-13 (12 random digits and their check digit). */
    private static String ean13() {
        // A fixed two-digit prefix followed by ten digits from nanoTime, zero-padded, makes twelve
        // digits; codes from separate calls are unlikely to repeat.
        String d = String.format("69%010d", Math.abs(System.nanoTime()) % 10000000000L);
        int sum = 0;
        // Weights alternate 1 and 3 from the first digit: for 690000000000 the sum is 6×1 + 9×3 =
        // 33.
        for (int i = 0; i < 12; i++) sum += (d.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        // Check digit: (10 - 33 % 10) % 10 = 7, giving 6900000000007; the outer % 10 turns a sum
        // ending in 0 into 0 rather than 10.
        return d + (10 - sum % 10) % 10;
    }

    /** Taps the shown text as a user does: the nearest clickable view around it, or its list row. */
    static void tapText(Activity activity, String text) {
        // Lays the screen out first so list rows exist as views to search.
        layOut(activity);
        View v = findText(activity.getWindow().getDecorView(), text);
        // The message names the missing text when the assert fails.
        assertNotNull("shown: " + text, v);
        while (true) {
            // The text view itself is tried first, then each ancestor, so the nearest click
            // listener wins over an enclosing list.
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            // A view whose parent is an AdapterView is a list row; the list's item click is fired
            // with the row's position and id, as a real tap on the row would.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                break;
            }
            // If neither a listener nor a list is found, the walk runs past the root and throws.
            v = (View) v.getParent();
        }
        // Runs the main looper's pending tasks, so starts and finishes posted by the click have
        // happened.
        ShadowLooper.idleMainLooper();
    }

    // LOC-05: province → city → county, each step a list from the shipped file; the choice comes back to the form.
    @Test
    public void regionPickersReturnProvinceCityAndCounty() {
        ActivityController<SelectLocation01> c1 = Robolectric.buildActivity(SelectLocation01.class).setup();
        tapText(c1.get(), "广东省");
        // Each step is started for a result, and the recorded intent builds the next picker.
        Intent to2 = shadowOf(c1.get()).getNextStartedActivityForResult().intent;
        assertEquals(SelectLocation02.class.getName(), to2.getComponent().getClassName());
        SelectLocation02 s2 = Robolectric.buildActivity(SelectLocation02.class, to2).setup().get();
        tapText(s2, "深圳市");
        Intent to3 = shadowOf(s2).getNextStartedActivityForResult().intent;
        SelectLocation03 s3 = Robolectric.buildActivity(SelectLocation03.class, to3).setup().get();
        tapText(s3, "福田区");
        // The last picker finishes as soon as a county is tapped.
        assertTrue(s3.isFinishing());

        // Hands the county result back to the city picker, which finishes with its own result;
        // that result is then handed to the province picker, so the order matters.
        shadowOf(s2).receiveResult(to3, shadowOf(s3).getResultCode(), shadowOf(s3).getResultIntent());
        assertTrue(s2.isFinishing());
        shadowOf(c1.get()).receiveResult(to2, shadowOf(s2).getResultCode(), shadowOf(s2).getResultIntent());
        Intent result = shadowOf(c1.get()).getResultIntent();
        // The first picker returns 400 with all three names.
        assertEquals(400, shadowOf(c1.get()).getResultCode());
        assertEquals("广东省", result.getStringExtra("province"));
        assertEquals("深圳市", result.getStringExtra("city"));
        assertEquals("福田区", result.getStringExtra("county"));
    }

    // LOC-02: the city picker returns a listed city, or the located one from its header.
    @Test
    public void cityPickerReturnsTheTappedCity() {
        // The stored city is what the picker's header shows as the located city.
        SharedPrefsUtils.putValue(RuntimeEnvironment.getApplication(), "city", "杭州市");
        CityPickerActivity listed = Robolectric.buildActivity(CityPickerActivity.class).setup().get();
        tapText(listed, "广州");
        // A listed city returns RESULT_OK with the name as listed, without 市.
        assertEquals(Activity.RESULT_OK, shadowOf(listed).getResultCode());
        assertEquals("广州", shadowOf(listed).getResultIntent().getStringExtra("city"));
        assertTrue(listed.isFinishing());

        CityPickerActivity located = Robolectric.buildActivity(CityPickerActivity.class).setup().get();
        tapText(located, "杭州市");
        // The header returns the stored name in full, 市 included.
        assertEquals("杭州市", shadowOf(located).getResultIntent().getStringExtra("city"));
    }

    /** A sender named "Li Lei" and, logged in, a receiver with one unread notice of this type from the sender. */
    private static ParseObject seedNotice(String type, String content) throws Exception {
        // The sender gets a nickname so screens showing senders have a name to show.
        ParseUser sender = signUpNewUser("secret1");
        sender.put("nickname", "Li Lei");
        sender.save();
        // Signed up after the sender, so the receiver is the session the notice screens load for.
        ParseUser receiver = signUpNewUser("secret1");
        ParseObject notice = ParseObject.create("PYNewMessage");
        notice.put("type", type);
        notice.put("content", content);
        notice.put("fromUser", sender);
        notice.put("toUser", receiver);
        // Starts unread, so the tests can check that it turns read.
        notice.put("isRead", false);
        notice.save();
        return notice;
    }

    private static NewMessageListActivity openNotices(String type) {
        // The type extra picks which kind of notice the list shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMessageListActivity.class).putExtra("type", type);
        NewMessageListActivity activity = Robolectric.buildActivity(NewMessageListActivity.class, intent).setup().get();
        // Waits for the list query, then lays out the rows for findText.
        settle();
        layOut(activity);
        return activity;
    }

    // MSG-02: the list of a kind shows the user's notices; 清除 marks them read on the server.
    @Test
    public void noticeListShowsNoticesAndClearMarksThemRead() throws Exception {
        ParseObject notice = seedNotice("couponGet", "You got a coupon");
        // A couponGet notice appears in the system list under the title 获得优惠券.
        NewMessageListActivity activity = openNotices("system");
        View root = activity.getWindow().getDecorView();
        assertNotNull(findText(root, "获得优惠券"));
        assertNotNull(findText(root, "You got a coupon"));

        // settle after 清除 waits for the server update before the row is read again.
        tapText(activity, "清除");
        settle();
        notice.fetch();
        assertTrue(notice.getBoolean("isRead"));
    }

    // MSG-02: a system notice that has no sender is listed with its text.
    @Test
    public void systemNoticeWithoutASenderIsListed() throws Exception {
        ParseUser receiver = signUpNewUser("secret1");
        // No fromUser is set, so the list must show a notice whose sender is missing.
        ParseObject notice = ParseObject.create("PYNewMessage");
        notice.put("type", "system");
        notice.put("content", "Service will pause tonight");
        notice.put("toUser", receiver);
        notice.put("isRead", false);
        notice.save();
        NewMessageListActivity activity = openNotices("system");
        assertNotNull(findText(activity.getWindow().getDecorView(), "Service will pause tonight"));
    }

    // MSG-03: tapping a coupon notice marks it read and opens the coupons.
    @Test
    public void tappingANoticeOpensItsTarget() throws Exception {
        ParseObject notice = seedNotice("couponGet", "Another coupon");
        NewMessageListActivity activity = openNotices("system");
        tapText(activity, "Another coupon");
        // The coupon screen is started at once on the tap; settle then lets the read flag reach
        // the server.
        assertEquals(CouponActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        settle();
        notice.fetch();
        assertTrue(notice.getBoolean("isRead"));
    }

    private static PharmacyItem seedPharmacy(ParseUser owner, String name, double lat, double lng) throws Exception {
        // The cast holds only when PYPharmacy is registered with Parse as the PharmacyItem
        // subclass.
        PharmacyItem pharmacy = (PharmacyItem) ParseObject.create("PYPharmacy");
        pharmacy.put("name", name);
        pharmacy.put("address", name + " Road 1");
        pharmacy.put("tel", Arrays.asList("0571-88880000"));
        pharmacy.put("owner", owner);
        pharmacy.put("workDays", "1111100");
        // The geo point is what the nearby search filters on.
        pharmacy.put("location", new ParseGeoPoint(lat, lng));
        pharmacy.save();
        return pharmacy;
    }

    // LOC-04: the pharmacy page, opened from the nearby tab, shows the pharmacy with its running
    // promotion and its sale entry; its phone number dials and 咨询 opens the chat with the owner.
    @Test
    public void pharmacyPageShowsThePharmacyAndDials() throws Exception {
        ParseUser owner = signUpNewUser("secret1");
        String name = "Corner Pharmacy " + System.nanoTime();
        PharmacyItem item = seedPharmacy(owner, name, 31.2335, 121.4790);
        // showSale is what makes the page show its sale block.
        item.put("showSale", true);
        item.save();
        ParseObject promotion = ParseObject.create("PYPharmacyActivity");
        promotion.put("pharmacy", item);
        promotion.put("name", "Spring sale");
        promotion.put("content", "Ten percent off");
        ParseObject drug = ParseObject.create("PYPharmacyDrug");
        drug.put("pharmacy", item);
        drug.put("isSale", true);
        // Saves the promotion and the sale drug in one call; both point at the pharmacy.
        ParseObject.saveAll(Arrays.asList(promotion, drug));
        made.addAll(Arrays.asList(promotion, drug, item));
        // A second user becomes the viewer, so the owner is not the one looking at the page.
        signUpNewUser("secret1");
        // The device sits about 110 m from the pharmacy: 0.0005° of latitude is about 55 m and
        // 0.001° of longitude about 95 m.
        setLocation("31.2330", "121.4780", "上海市", "021");
        Activity home = Robolectric.buildActivity(com.dorsatra.dzpy.activity.HomeActivity.class).setup().get();
        try {
            // The second tab runs the nearby search; tapping the pharmacy's name starts its page.
            home.findViewById(R.id.tab2).performClick();
            settle();
            tapText(home, name);
        } finally {
            // Location is cleared in finally once the tab has used it.
            clearLocation();
        }
        // The page is built from the intent the tap recorded.
        StoreDetailActivity page = Robolectric.buildActivity(StoreDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        layOut(page);
        assertNotNull(findText(page.getWindow().getDecorView(), name + " Road 1"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_sale).getVisibility());
        assertNotNull(findText(page.getWindow().getDecorView(), "Spring sale"));
        page.findViewById(R.id.tv_tel).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Only the start is checked, so extra characters after the number are allowed.
        assertTrue(dial.getData().toString().startsWith("tel:0571-88880000"));
        // 咨询 on the page opens the chat with the pharmacy's owner.
        tapText(page, "咨询");
        assertEquals(ChattingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signs the user into chat as the app's login does: account and password are the objectId. */
    private static void chatLogin(ParseUser user) throws Exception {
        String id = user.getObjectId();
        try {
            // A HyphenateException here means the account already exists; it is ignored so login
            // works for both new and existing users.
            EMClient.getInstance().createAccount(id, id);
        } catch (HyphenateException alreadyThere) {
            // made at an earlier login
        }
        // Logs out any earlier chat session first, so login can switch accounts.
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().logout(true, null);
        }
        // A one-element array lets the callback write a result; -1 means no callback has run yet.
        final int[] error = {-1};
        EMClient.getInstance().login(id, id, new EMCallBack() {
            public void onSuccess() { error[0] = 0; }
            public void onError(int code, String message) { error[0] = code; }
            public void onProgress(int progress, String status) { }
        });
        // Read right after login, so it passes only when onSuccess has run by the time login
        // returns; any other value is the error code given to onError.
        assertEquals(0, error[0]);
    }

    static EditText findEditText(View root) {
        // First shown EditText in depth-first order, or null.
        if (root instanceof EditText && root.isShown()) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // MSG-05: a text sent from the chat screen is kept in the sender's conversation and arrives unread for the receiver.
    @Test
    public void chatSendsATextToTheReceiver() throws Exception {
        ParseUser receiver = signUpNewUser("secret1");
        String receiverId = receiver.getObjectId();
        // Signed up last, so the sender is the Parse user the chat screen runs as.
        ParseUser sender = signUpNewUser("secret1");
        chatLogin(sender);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class)
                .putExtra("userId", receiverId).putExtra("name", "Han Meimei");
        sendFromChatScreen(intent, "Is the pharmacy open today?");

        // The sender's conversation is looked up by the receiver's objectId in lower case.
        EMConversation mine = EMClient.getInstance().chatManager().getConversation(receiverId.toLowerCase());
        assertEquals("Is the pharmacy open today?", ((EMTextMessageBody) mine.getLastMessage().getBody()).getMessage());
        // The chat screen keeps one local profile row for the peer, keyed by the same lowercase
        // id.
        assertEquals(1, DataSupport.where("uid = ?", receiverId.toLowerCase()).count(ChatModel.class));

        // Switching the chat login to the receiver loads the receiver's side of the conversation.
        chatLogin(receiver);
        EMConversation theirs = EMClient.getInstance().chatManager().getConversation(sender.getObjectId().toLowerCase());
        assertEquals(1, theirs.getUnreadMsgCount());
        assertEquals("Is the pharmacy open today?", ((EMTextMessageBody) theirs.getLastMessage().getBody()).getMessage());
        // Logs out so later tests start with no chat session.
        EMClient.getInstance().logout(true, null);
    }

    private static void sendFromChatScreen(Intent intent, String text) {
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();
        // Runs pending tasks before layout so the chat screen's views are ready.
        ShadowLooper.idleMainLooper();
        layOut(chat);
        // The first shown EditText is taken as the message box.
        findEditText(chat.getWindow().getDecorView()).setText(text);
        tapText(chat, "发送");
    }

    static TextView findTextContaining(View root, String part) {
        // Like findText, but matches any shown text that contains the part.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findTextContaining(((ViewGroup) root).getChildAt(i), part);
                if (found != null) return found;
            }
        }
        return null;
    }

    // MSG-06: the receiver's conversation list shows the chat with its unread count; a row opens the chat.
    @Test
    public void conversationListShowsTheChatAndOpensIt() throws Exception {
        ParseUser receiver = signUpNewUser("secret1");
        ParseUser sender = signUpNewUser("secret1");
        chatLogin(sender);
        sendFromChatScreen(new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class)
                .putExtra("userId", receiver.getObjectId()).putExtra("name", "Han Meimei"), "Two boxes, please");
        // Logs the receiver into Parse as well, so the app's user matches the chat account.
        ParseUser.logIn(receiver.getUsername(), "secret1");
        chatLogin(receiver);

        ConversationAvtivity list = Robolectric.buildActivity(ConversationAvtivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        layOut(list);
        // The row text holds the last message, so a partial match finds it.
        TextView row = findTextContaining(list.getWindow().getDecorView(), "Two boxes, please");
        assertNotNull(row);
        // The unread count appears in the row text as (1).
        assertTrue(row.getText().toString().contains("(1)"));
        // Taps by the row's full text, as tapText needs an exact match.
        tapText(list, row.getText().toString());
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), open.getComponent().getClassName());
        // The row opens the chat with the sender's lowercase id.
        assertEquals(sender.getObjectId().toLowerCase(), open.getStringExtra("userId"));
        EMClient.getInstance().logout(true, null);
    }

    // SCAN-03: 我的 → my QR code shows a QR of my objectId. (保存 is not tested: it inserts into the
    // system gallery, MediaStore, which the test host has no provider for.)
    @Test
    public void myQrCodeIsShownAsAQrOfMyId() throws Exception {
        ParseUser me = signUpNewUser("secret1");
        // A bare FragmentActivity hosts the fragment; commitNow adds it at once, so its views
        // exist for the click below.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        settle();
        host.findViewById(R.id.iv_barcode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView shown = (ImageView) dialog.findViewById(R.id.iv_barcode_image);
        Bitmap qr = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // Reads the shown bitmap's pixels row by row, with the width as the stride.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // PURE_BARCODE tells zxing the image holds only the code, so it decodes without locating
        // the code first.
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))), hints).getText();
        // The decoded QR must be exactly the user's objectId.
        assertEquals(me.getObjectId(), text);
    }

    // MSG-01: the 消息 tab shows the newest system notice with its unread dot.
    @Test
    public void noticesTabShowsTheNewestNoticeUnread() throws Exception {
        // A VIPCard notice lands in the system slot of the tab.
        seedNotice("VIPCard", "Your member card is ready");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment()).commitNow();
        settle();
        assertEquals("Your member card is ready", ((TextView) host.findViewById(R.id.systemContent)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.systemDot).getVisibility());
        // The card slot keeps its 暂无消息 placeholder.
        assertEquals("暂无消息", ((TextView) host.findViewById(R.id.cardContent)).getText().toString());
    }

    // LOC-01: the home tab locates the device and shows its city (without 市), kept in prefs and on the user.
    @Test
    public void homeTabShowsTheLocatedCity() throws Exception {
        ParseUser me = signUpNewUser("secret1");
        // The same four keys setLocation writes; cleared in finally.
        System.setProperty("amap.location.lat", "30.2741");
        System.setProperty("amap.location.lng", "120.1551");
        System.setProperty("amap.location.city", "杭州市");
        System.setProperty("amap.location.citycode", "0571");
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
            settle();
            // The tab shows the city without 市, while prefs keep the full name and the user's
            // locality gets the short one.
            assertEquals("杭州", ((TextView) host.findViewById(R.id.text_city)).getText().toString());
            assertEquals("杭州市", SharedPrefsUtils.getValue(host, "city", ""));
            // Read back from the server's _User row, not the local user.
            assertEquals("杭州", ParseQuery.getQuery("_User").get(me.getObjectId()).getString("locality"));
        } finally {
            System.clearProperty("amap.location.lat");
            System.clearProperty("amap.location.lng");
            System.clearProperty("amap.location.city");
            System.clearProperty("amap.location.citycode");
        }
    }

    // MSG-04: 我的 → messages → the system box lists my PYMessage rows; a tap marks one read on the server.
    @Test
    public void oldSystemMessageBoxListsAndMarksRead() throws Exception {
        ParseUser me = signUpNewUser("secret1");
        ParseObject message = ParseObject.create("PYMessage");
        message.put("user", me);
        message.put("type", "system");
        message.put("title", "Welcome aboard");
        message.put("content", "Your account is ready");
        message.put("isRead", false);
        message.save();
        // The first box opens the message list with the intent recorded here.
        AllMessageActivity boxes = Robolectric.buildActivity(AllMessageActivity.class).setup().get();
        boxes.findViewById(R.id.firstMessageBox).performClick();
        Intent toList = shadowOf(boxes).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), toList.getComponent().getClassName());

        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, toList).setup().get();
        settle();
        layOut(list);
        assertNotNull(findText(list.getWindow().getDecorView(), "Your account is ready"));
        // Tapping the title marks the message read; settle waits for the server.
        tapText(list, "Welcome aboard");
        settle();
        message.fetch();
        assertTrue(message.getBoolean("isRead"));
    }

    // MSG-07: with a user logged in, the chat service signs into chat (making the account the first
    // time) and listens: a message sent while the user was away arrives, its sender's profile is
    // kept for the chat list, and it counts as unread. Logged out and back in from LoginActivity,
    // the user's app listens too: the next message is notified.
    @Test
    public void chatServiceSignsInAndReceivesTheWaitingMessage() throws Exception {
        ParseUser receiver = signUpNewUser("secret1");
        ParseUser sender = signUpNewUser("secret1");
        sender.put("nickname", "Li Lei");
        sender.save();
        chatLogin(sender);
        // The controller is kept so the chat screen's lifecycle can be driven down later.
        ActivityController<ChattingActivity> chat = Robolectric.buildActivity(ChattingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class)
                        .putExtra("userId", receiver.getObjectId()).putExtra("name", "Han Meimei")).setup();
        layOut(chat.get());
        findEditText(chat.get().getWindow().getDecorView()).setText("Do you have masks?");
        tapText(chat.get(), "发送");
        // The sender leaves the chat and logs out as SettingActivity does.
        chat.pause().stop().destroy();
        // Removes the sender's listener and logs out, so the message waits for the receiver.
        ChatManager.getInstance().unregisterMessageListener();
        EMClient.getInstance().logout(true, null);
        // The service needs a logged-in Parse user, so the receiver logs in first.
        ParseUser.logIn(receiver.getUsername(), "secret1");

        // create then one start command with flags 0 and start id 1.
        Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        settle();

        // The service must have signed the receiver into chat under the lowercase objectId.
        assertEquals(receiver.getObjectId().toLowerCase(), EMClient.getInstance().getCurrentUser());
        List<ChatModel> senders = DataSupport.where("uid = ?", sender.getObjectId().toLowerCase()).find(ChatModel.class);
        assertEquals(1, senders.size());
        // The sender's nickname from Parse is kept locally for the chat list.
        assertEquals("Li Lei", senders.get(0).getNick());
        assertEquals(1, ChatManager.getInstance().getUnreadCount());
        ChatManager.getInstance().unregisterMessageListener();
        EMClient.getInstance().logout(true, null);

        // Logs out of Parse so the login screen starts from logged out.
        ParseUser.logOut();
        chatLogin(sender);
        // The sender sends through the client directly while the receiver is away.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("Open today?", receiver.getObjectId()));
        EMClient.getInstance().logout(true, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_edit)).setText(receiver.getUsername());
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        // Waits until chat login has switched to the receiver, then lets the listener handle the
        // waiting message.
        settleUntil(() -> receiver.getObjectId().toLowerCase().equals(EMClient.getInstance().getCurrentUser()));
        settle();
        List<Notification> shown = shadowOf((NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // size() > 0 is checked first so get(0) is safe; String.valueOf turns a null ticker into
        // "null", which fails the check rather than throwing.
        assertTrue(shown.size() > 0 && String.valueOf(shown.get(0).tickerText).endsWith("Open today?"));
        ChatManager.getInstance().unregisterMessageListener();
        EMClient.getInstance().logout(true, null);
    }

    /**
     * Writes the device location for the amap.location.* keys; callers clear them in finally.
     */
    private static void setLocation(String lat, String lng, String city, String cityCode) {
        System.setProperty("amap.location.lat", lat);
        System.setProperty("amap.location.lng", lng);
        System.setProperty("amap.location.city", city);
        System.setProperty("amap.location.citycode", cityCode);
    }

    /**
     * Clears all four keys, including ones a test did not set.
     */
    private static void clearLocation() {
        System.clearProperty("amap.location.lat");
        System.clearProperty("amap.location.lng");
        System.clearProperty("amap.location.city");
        System.clearProperty("amap.location.citycode");
    }

    // LOC-03: home's second tab lists the app's pharmacies near the device first (with 认证), then
    // the map's; a farther one is left out, and an app pharmacy's row opens its page.
    @Test
    public void nearbyTabListsThePharmaciesAroundTheDevice() throws Exception {
        ParseUser owner = signUpNewUser("secret1");
        // Near sits about 110 m from the device; far sits about 22 km away, roughly 18.6 km north
        // and 11.6 km east.
        PharmacyItem near = seedPharmacy(owner, "Square Pharmacy " + System.nanoTime(), 31.2335, 121.4790);
        PharmacyItem far = seedPharmacy(owner, "Suburb Pharmacy " + System.nanoTime(), 31.40, 121.60);
        setLocation("31.2330", "121.4780", "上海市", "021");
        try {
            Activity home = Robolectric.buildActivity(com.dorsatra.dzpy.activity.HomeActivity.class).setup().get();
            home.findViewById(R.id.tab2).performClick();
            settle();
            layOut(home);

            android.widget.ListView list = (android.widget.ListView) home.findViewById(R.id.list_nearby);
            // The adapter builds row 0 directly, so the check does not depend on which rows are
            // laid out; the app's own pharmacy must come first.
            View first = list.getAdapter().getView(0, null, list);
            assertEquals(near.getName(), ((TextView) first.findViewById(R.id.store_name)).getText().toString());
            // App pharmacies show the 认证 mark.
            assertEquals(View.VISIBLE, first.findViewById(R.id.store_auth).getVisibility());
            View root = home.getWindow().getDecorView();
            // One map place is listed after the app's, while the farther pharmacy and the other
            // map place are not.
            assertNotNull(findText(root, "百姓平价药房(人民广场店)"));
            assertEquals(null, findText(root, far.getName()));
            assertEquals(null, findText(root, "济世堂药房(静安寺店)"));

            tapText(home, near.getName());
            Intent open = shadowOf(home).getNextStartedActivity();
            assertEquals(StoreDetailActivity.class.getName(), open.getComponent().getClassName());
        } finally {
            clearLocation();
            // Deletes both pharmacies in finally, so later nearby searches do not see them.
            near.delete();
            far.delete();
        }
    }

    // LOC-06: the post's place picker lists the places around the device; a tap returns its name,
    // 不显示 returns none.
    @Test
    public void postLocationPickerReturnsTheTappedPlace() {
        setLocation("30.2741", "120.1551", "杭州市", "0571");
        try {
            com.dorsatra.dzpy.activity.PostLocationActivity picker =
                    Robolectric.buildActivity(com.dorsatra.dzpy.activity.PostLocationActivity.class).setup().get();
            settle();
            layOut(picker);
            // A place the picker must leave out.
            assertEquals(null, findText(picker.getWindow().getDecorView(), "安康大药房(湖滨店)"));
            tapText(picker, "百姓平价药房(武林店)");
            // A tapped place returns 200 and its name, and the picker closes.
            assertEquals(200, shadowOf(picker).getResultCode());
            assertEquals("百姓平价药房(武林店)", shadowOf(picker).getResultIntent().getStringExtra("name"));
            assertTrue(picker.isFinishing());

            // A second picker, tapped without settle; tapText lays it out first.
            com.dorsatra.dzpy.activity.PostLocationActivity hidden =
                    Robolectric.buildActivity(com.dorsatra.dzpy.activity.PostLocationActivity.class).setup().get();
            tapText(hidden, "不显示");
            // 不显示 returns RESULT_CANCELED with no place.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(hidden).getResultCode());
            assertTrue(hidden.isFinishing());
        } finally {
            clearLocation();
        }
    }
}
