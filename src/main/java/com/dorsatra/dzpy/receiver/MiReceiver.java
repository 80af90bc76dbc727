/*
 * Receives Xiaomi push callbacks: each of the six overrides calls the SDK base implementation
 * first and then logs the same fixed "mipush" tag. No message content, registration result or
 * command result is read or acted on here.
 */
package com.dorsatra.dzpy.receiver;

import android.content.Context;

import com.dorsatra.dzpy.utils.LogUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiReceiver extends PushMessageReceiver {
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // Calling super keeps the SDK's default handling; the log line carries no detail from the
        // message, so the six callbacks cannot be told apart in the log.
        super.onCommandResult(context, message);
        LogUtils.logMessage("mipush");
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        LogUtils.logMessage("mipush");
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        LogUtils.logMessage("mipush");
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        LogUtils.logMessage("mipush");
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        super.onReceiveMessage(context, message);
        LogUtils.logMessage("mipush");
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        LogUtils.logMessage("mipush");
    }
}
