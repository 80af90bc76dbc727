/*
 * Local stand-in for the ShareSDK sign-in and share SDK: the stored sign-in of one platform
 * (user id, token, expiry, name, icon). Nobody can sign in through this stand-in, so it is always
 * empty: the getters answer null, and 0 for the expiry.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<String, String>();

    PlatformDb() {
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getToken() {
        return values.get("token");
    }

    public long getExpiresTime() {
        String v = values.get("expiresTime");
        return v == null ? 0L : Long.parseLong(v);
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }
}
