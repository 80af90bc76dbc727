/*
 * Local stand-in for the ShareSDK sign-in and share SDK: the QQ platform. Like every Platform of
 * the stand-in it signs nobody in and shares nothing.
 */
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ(Context context) {
        super(context, NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
