/*
 * Local stand-in for the ShareSDK sign-in and share SDK: the WeChat moments platform. Like every Platform of
 * the stand-in it signs nobody in and shares nothing.
 */
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(context, NAME);
    }
}
