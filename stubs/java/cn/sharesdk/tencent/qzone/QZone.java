/*
 * Local stand-in for the ShareSDK sign-in and share SDK: the QQ zone platform. Like every Platform of
 * the stand-in it signs nobody in and shares nothing.
 */
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context, NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
