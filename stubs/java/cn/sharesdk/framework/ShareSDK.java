/*
 * Local stand-in for the ShareSDK sign-in and share SDK: the entry point that hands out one
 * Platform object per platform name (QQ, QZone, Wechat, WechatMoments, SinaWeibo). See Platform:
 * nobody is signed in and nothing is shared.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {

    private static Context appContext;
    private static final HashMap<String, Platform> PLATFORMS = new HashMap<String, Platform>();

    private ShareSDK() {
    }

    public static synchronized void initSDK(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext) {
            appContext = app;
            PLATFORMS.clear();
        }
    }

    public static synchronized Platform getPlatform(Context context, String name) {
        initSDK(context);
        return getPlatform(name);
    }

    /** The platform of that name, or null for a name no platform has. */
    public static synchronized Platform getPlatform(String name) {
        Platform p = PLATFORMS.get(name);
        if (p == null) {
            if (QQ.NAME.equals(name)) {
                p = new QQ(appContext);
            } else if (QZone.NAME.equals(name)) {
                p = new QZone(appContext);
            } else if (Wechat.NAME.equals(name)) {
                p = new Wechat(appContext);
            } else if (WechatMoments.NAME.equals(name)) {
                p = new WechatMoments(appContext);
            } else if (SinaWeibo.NAME.equals(name)) {
                p = new SinaWeibo(appContext);
            } else {
                return null;
            }
            PLATFORMS.put(name, p);
        }
        return p;
    }
}
