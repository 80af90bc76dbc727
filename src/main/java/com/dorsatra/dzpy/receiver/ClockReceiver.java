/*
 * Handles a fired medication alarm when notifications are enabled in shared preferences. It
 * records today's date on the AlarmTime row, disables one-time alarms or reschedules recurring
 * ones through AlarmScheduler, and posts a notification that opens HomeActivity. It then reports a
 * "remind_add_push" event with the time, user id and alarm title. The database updates and
 * rescheduling run before the notification is posted.
 */
package com.dorsatra.dzpy.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.dorsatra.dzpy.activity.HomeActivity;
import com.dorsatra.dzpy.model.AlarmModel;
import com.dorsatra.dzpy.model.AlarmTime;
import com.dorsatra.dzpy.utils.AlarmScheduler;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.LogUtils;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class ClockReceiver extends BroadcastReceiver {
    private ArrayList<String> list = new ArrayList<>();

    @Override
    public void onReceive(final Context context, Intent intent) {

        // The stored value is cast to Boolean with a default of true, so alarms notify unless the
        // preference was explicitly saved as false; when it is false the whole broadcast is
        // ignored.
        boolean shouldnotify = (Boolean) SharedPrefsUtils.getValue(context, "notification", true);
        if (shouldnotify) {
            final AlarmModel model = (AlarmModel) intent.getExtras().get("ALARM_MODEL");
            // Both extras are required; if either is missing the receiver returns before touching
            // the database or scheduling anything.
            if (model == null || intent.getExtras().get("ALARM_DATA") == null) {
                return;
            }
            AlarmTime alarmTime = (AlarmTime) intent.getExtras().get("ALARM_DATA");
            // remember the day on which this alarm time last fired
            Calendar calendar = Calendar.getInstance();
            ContentValues contentValues = new ContentValues();
            contentValues.put("year", calendar.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so January is stored as 0 and December as 11.
            contentValues.put("month", calendar.get(Calendar.MONTH));
            contentValues.put("day", calendar.get(Calendar.DATE));
            DataSupport.update(AlarmTime.class, contentValues, alarmTime.getId());

            // Recurrences other than this value are rescheduled through AlarmScheduler before the
            // notification is posted.
            // A one-time alarm is switched off once it has fired.
            if (model.getRecycle().equals("一次")) {
                // A one-time alarm is switched off once it has fired (as RemindFragment's switch does).
                ContentValues data = new ContentValues();
                data.put("enable", false);
                // The match is on aid, so every AlarmModel row with that aid is disabled, not just
                // the one deserialized from the intent.
                DataSupport.updateAll(AlarmModel.class, data, "aid = ?", model.getAid());
            } else {
                AlarmScheduler.scheduleAlarms(context, model);
            }

            Intent i = new Intent(context, HomeActivity.class);
            int requestID = 200;

            // A fixed request code of 200 with flags 0 means every alarm notification shares the
            // same PendingIntent to HomeActivity.
            PendingIntent contentIntent = PendingIntent.getActivity(context, requestID, i, 0);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setContentTitle("吃药了")
                    .setContentText(model.getTitle())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(context.getApplicationInfo().icon);

            Notification notification = builder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id comes from the AlarmTime, so a later firing of the same time replaces its
            // earlier notification, while different times stay as separate notifications.
            notificationManager.notify(alarmTime.getIntent_id(), notification);

            HashMap<String, String> paramsMap = new HashMap<String, String>();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The formatter uses the device's default time zone and locale, e.g. "2024-…" style
            // "yyyy-MM-dd HH:mm:ss" local time.
            String time = formatter.format(System.currentTimeMillis());
            LogUtils.logError("test-->", time);
            paramsMap.put("time", time);
            // resetUserInfo is read fresh on every alarm, so the reported user is whoever is
            // logged in when the alarm fires.
            paramsMap.put("user", SharedPrefsUtils.resetUserInfo(context).getUserId());
            paramsMap.put("drug", model.getTitle());
            CommonUtils.reportEvent(context, "remind_add_push", paramsMap, 0);
        }


    }
}
