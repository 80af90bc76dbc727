/*
 * Local stand-in for the ShareSDK sign-in and share SDK: the Sina Weibo platform. Like every Platform of
 * the stand-in it signs nobody in and shares nothing.
 */
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo(Context context) {
        super(context, NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
