package com.dorsatra.dzpy.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.utils.ChatManager;
import com.dorsatra.dzpy.utils.LogUtils;
import com.parse.ParseUser;

/**
 * Keeps the logged-in user's chat session (WelcomeActivity starts it when a user is logged in).
 * The chat account is the user's objectId, which is also its password, as in LoginActivity and
 * WelcomeActivity. Without a chat session it logs in, creating the account the first time (error
 * 204), then loads the groups and conversations and registers ChatManager's message listener, so
 * that incoming messages reach the unread dot and the notifier.
 */
public class ChatService extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int loginAttempts = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ParseUser user = ParseUser.getCurrentUser();
        if (user == null || !PinApplication.easemobEnabled) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (EMClient.getInstance().isLoggedInBefore()) {
            onChatReady();
        } else {
            loginAttempts = 0;
            login(user.getObjectId());
        }
        return START_STICKY;
    }

    void login(final String userId) {
        loginAttempts++;
        EMClient.getInstance().login(userId, userId, new EMCallBack() {
            @Override
            public void onSuccess() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onChatReady();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                if (code == EMError.USER_NOT_FOUND && loginAttempts <= 3) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                EMClient.getInstance().createAccount(userId, userId);
                            } catch (com.hyphenate.exceptions.HyphenateException e) {
                                LogUtils.logMessage("chat account: " + e.getMessage());
                            }
                            login(userId);
                        }
                    }).start();
                } else {
                    LogUtils.logMessage("chat login: " + message + " code=" + code);
                }
            }
        });
    }

    void onChatReady() {
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        ChatManager.getInstance().registerMessageListener();
    }
}
