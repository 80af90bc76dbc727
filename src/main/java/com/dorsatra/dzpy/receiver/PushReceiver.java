/*
 * Dispatches JPush broadcasts by intent action. Every incoming bundle is first dumped to the log
 * by logBundle, then the action selects one branch. Registration, custom-message,
 * notification-arrival, rich-push and connection events are only logged. A tapped notification
 * starts HomeActivity with the push extras attached.
 */
package com.dorsatra.dzpy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.dorsatra.dzpy.activity.HomeActivity;
import com.dorsatra.dzpy.utils.LogUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:自定义用来接收消息的 BroadcastReceiver.
 */
public class PushReceiver extends BroadcastReceiver {

    private static String TAG = "pushtag";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Runs for every action, before dispatch; its returned string is discarded, so only the
        // log output matters.
        logBundle(bundle);
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtils.logInfo(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtils.logInfo(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtils.logInfo(TAG, "[MyReceiver] 接收到推送下来的通知");
            // The notification id is stored as an int, so it must be read with getInt rather than
            // getString.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            LogUtils.logInfo(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.logInfo(TAG, "[MyReceiver] 用户点击打开了通知");

            // 打开自定义的Activity
            Intent i = new Intent(context, HomeActivity.class);
            // All push extras are copied to HomeActivity so it can read the tapped notification's
            // payload.
            i.putExtras(bundle);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setFlags replaces any earlier flags, so the activity starts with exactly NEW_TASK
            // and CLEAR_TOP; NEW_TASK is required when starting an activity from a receiver's
            // Context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtils.logInfo(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent, so a broadcast with no state is logged
            // as disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtils.logError(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtils.logInfo(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String logBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The int and boolean keys need typed getters; reading them with getString would give
            // null.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty custom-extra string is skipped with a debug log, so no JSON parse is
                // attempted on it.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    LogUtils.logDebug(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Flattens the custom extra JSON one level: for {"a":"1","b":"2"} it appends
                    // "value: [a - 1]" and "value: [b - 2]", each under the extra's key; nested
                    // objects appear as their JSON text via optString.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure is logged and the loop moves on to the remaining keys, so
                    // one bad payload does not stop the dump.
                    LogUtils.logError(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        LogUtils.logError("pushtag", sb.toString());
        return sb.toString();
    }

}
