/*
 * Decides where the welcome screen goes when its message arrives. If the stored GUIDE_KEY doesn't
 * match the current version name, the guide pages open; otherwise the home screen opens. For a
 * logged-in user, it first loads chat groups and conversations or starts a chat login, depending
 * on easemobEnabled and any earlier chat login. Nothing happens once the weak reference has been
 * cleared.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hyphenate.chat.EMClient;
import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.parse.ParseUser;

import java.lang.ref.WeakReference;

public class WelcomeHandler extends Handler {
    final WelcomeActivity activity;
    public WeakReference<BaseActivity> activityRef;

    public WelcomeHandler(WelcomeActivity activity, BaseActivity baseActivity) {
        this.activity = activity;
        activityRef = new WeakReference<>(baseActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A cleared weak reference means the screen is gone, so the message is dropped.
        if (activityRef.get() != null) {
            // Example: a stored "1.2" while the app reports "1.3" fails this match, so the guide
            // is shown again after an update.
            if (!SharedPrefsUtils.getValue(PinApplication.getInstance(), "GUIDE_KEY", "")
                    .equals(CommonUtils.getVersionName(PinApplication.getInstance()))) {
                Intent intent = new Intent(activity, GuidePagerActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                if (SharedPrefsUtils.isLoggedIn(activity.getApplication())) {
                    if (PinApplication.easemobEnabled) {
                        if (EMClient.getInstance().isLoggedInBefore()) {
                            // 获取群组列表
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            Intent intent = new Intent(activity, HomeActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            Intent intent = new Intent(activity, HomeActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    } else {
                        // A chat login is started only here, when easemobEnabled is false, and the
                        // home screen opens without waiting for it.
                        if (ParseUser.getCurrentUser() != null) {
                            activity.loginChat(ParseUser.getCurrentUser().getObjectId());
                        }
                        Intent intent = new Intent(activity, HomeActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        }
    }
}
