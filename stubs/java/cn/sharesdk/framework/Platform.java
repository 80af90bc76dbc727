/*
 * Local stand-in for the ShareSDK sign-in and share SDK (not served by a registry this build can
 * reach): one sign-in/share platform (QQ, WeChat, Weibo...). No platform's client or server can be
 * reached from this machine, so it signs nobody in and shares nothing: authorize, showUser and
 * share answer the listener with onError (not authorised), posted to the main thread as the SDK's
 * answers come later than the call, never with a user; isClientValid is false and getDb is empty.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(Context context, String name) {
        this.name = name;
    }

    /** true turns the platform client's single sign-on off (web sign-in only). */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether the platform's own app is installed: none is on this device. */
    public boolean isClientValid() {
        return false;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void authorize() {
        refuse(ACTION_AUTHORIZING, "authorize");
    }

    public void showUser(String account) {
        refuse(ACTION_USER_INFOR, "showUser");
    }

    public void share(ShareParams params) {
        refuse(ACTION_SHARE, "share");
    }

    private void refuse(final int action, String what) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        final Throwable error = new IllegalStateException(name + " " + what + ": not authorised, "
                + (ssoDisabled ? "web sign-in" : "the client app") + " cannot be reached from this device");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, error);
            }
        });
    }

    /** What to share: nothing is shared, so it keeps nothing (nor do the platforms' own ShareParams). */
    public static class ShareParams {
        public ShareParams() {
        }

        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setImagePath(String imagePath) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }

        public void setUrl(String url) {
        }

        public void setShareType(int shareType) {
        }
    }
}
