/*
 * Local stand-in for the Xiaomi push SDK: the result of a push command (e.g. registration) as
 * handed to PushMessageReceiver. The app reads none of its fields, and no result arrives on this
 * machine.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushCommandMessage implements Serializable {
}
