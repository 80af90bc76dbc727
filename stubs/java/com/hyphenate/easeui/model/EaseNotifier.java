// Local stand-in for the EaseUI library (Easemob's chat UI): shows new chat messages as a status
// bar notification (through NotificationManager; texts, icon and tap intent from the app's info
// provider) and vibrates / plays the notification sound, each as the app's settings provider
// allows.
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EaseNotifier {
    private static final String TAG = "EaseNotifier";
    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "chat";
    private static final long[] VIBRATION = {0, 180, 80, 120};

    /** The texts, icon and tap intent of a message's notification. */
    public interface EaseNotificationInfoProvider {
        /** The ticker text. */
        String getDisplayedText(EMMessage message);

        /** The content text, given how many users sent how many messages since the last reset. */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        /** 0 for the app's icon. */
        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    private Context appContext;
    private EaseNotificationInfoProvider infoProvider;
    private int notificationNum;
    private final Set<String> fromUsers = new HashSet<>();
    private long lastRingTime;

    public EaseNotifier() {
    }

    /** Binds the notifier to the application; a new application starts with no provider. */
    public synchronized void init(Context context) {
        if (context != appContext) {
            infoProvider = null;
            notificationNum = 0;
            fromUsers.clear();
            lastRingTime = 0;
        }
        appContext = context;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        infoProvider = provider;
    }

    /** Notifies one new message (if the settings allow), then vibrates and rings. */
    public synchronized void onNewMsg(EMMessage message) {
        if (!notifyAllowed(message)) {
            return;
        }
        count(message);
        sendNotification(message);
        vibrateAndPlayTone(message);
    }

    /** Notifies a batch of new messages with one notification for the latest of them. */
    public synchronized void onNewMesg(List<EMMessage> messages) {
        EMMessage latest = null;
        for (EMMessage message : messages) {
            if (notifyAllowed(message)) {
                count(message);
                latest = message;
            }
        }
        if (latest != null) {
            sendNotification(latest);
            vibrateAndPlayTone(latest);
        }
    }

    /** Clears the counts and the chat notification. */
    public synchronized void reset() {
        notificationNum = 0;
        fromUsers.clear();
        if (appContext != null) {
            NotificationManager manager =
                    (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(NOTIFY_ID);
            }
        }
    }

    /** Vibrates and plays the notification sound, each if allowed, at most once a second. */
    public void vibrateAndPlayTone(EMMessage message) {
        if (appContext == null || System.currentTimeMillis() - lastRingTime < 1000) {
            return;
        }
        lastRingTime = System.currentTimeMillis();
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        try {
            if (settings == null || settings.isMsgVibrateAllowed(message)) {
                Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null && vibrator.hasVibrator()) {
                    vibrator.vibrate(VIBRATION, -1);
                }
            }
            if (settings == null || settings.isMsgSoundAllowed(message)) {
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = uri == null ? null : RingtoneManager.getRingtone(appContext, uri);
                if (ringtone != null && !ringtone.isPlaying()) {
                    ringtone.play();
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "vibrateAndPlayTone: " + e);
        }
    }

    private boolean notifyAllowed(EMMessage message) {
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        return appContext != null && (settings == null || settings.isMsgNotifyAllowed(message));
    }

    private void count(EMMessage message) {
        notificationNum++;
        fromUsers.add(message.getFrom());
    }

    private void sendNotification(EMMessage message) {
        String text = message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
        String ticker = message.getFrom() + ": " + text;
        String title = appContext.getPackageManager()
                .getApplicationLabel(appContext.getApplicationInfo()).toString();
        String content = fromUsers.size() + " contacts sent " + notificationNum + " messages";
        int icon = 0;
        Intent intent = null;
        EaseNotificationInfoProvider provider = infoProvider;
        if (provider != null) {
            String s = provider.getDisplayedText(message);
            if (s != null) {
                ticker = s;
            }
            s = provider.getLatestText(message, fromUsers.size(), notificationNum);
            if (s != null) {
                content = s;
            }
            s = provider.getTitle(message);
            if (s != null) {
                title = s;
            }
            icon = provider.getSmallIcon(message);
            intent = provider.getLaunchIntent(message);
        }
        if (icon == 0) {
            icon = appContext.getApplicationInfo().icon;
        }
        if (icon == 0) {
            icon = android.R.drawable.stat_notify_chat;
        }
        if (intent == null) {
            intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        }

        NotificationManager manager =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Chat", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(appContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(appContext);
        }
        builder.setSmallIcon(icon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        if (intent != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= 23) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent, flags));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }
}
