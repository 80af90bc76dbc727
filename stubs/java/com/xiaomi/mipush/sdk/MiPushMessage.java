/*
 * Local stand-in for the Xiaomi push SDK: a push message as handed to PushMessageReceiver. The app
 * reads none of its fields, and no message arrives on this machine.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
}
