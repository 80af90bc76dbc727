/*
 * Local stand-in for the ShareSDK sign-in and share SDK: the WeChat (chats) platform. Like every Platform of
 * the stand-in it signs nobody in and shares nothing.
 */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context, NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
