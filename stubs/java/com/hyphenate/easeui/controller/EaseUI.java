// Local stand-in for the EaseUI library (Easemob's chat UI): the singleton the app initialises
// with its chat options; it starts the chat client (EMClient.init) and holds the app's user
// profile and settings providers and the notifier.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {

    /** Gives the user (nickname, avatar) for a chat user name. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    /** Whether a new message may notify, ring and vibrate; whether the speaker is on. */
    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }

    private static volatile EaseUI instance;

    private Context appContext;
    private EaseUserProfileProvider userProvider;
    private EaseSettingsProvider settingsProvider;
    private final EaseNotifier notifier = new EaseNotifier();

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        if (instance == null) {
            synchronized (EaseUI.class) {
                if (instance == null) {
                    instance = new EaseUI();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the chat client with options; a second call for the same application does nothing.
     * A new application (a new process, as under a test runner) starts over: providers cleared.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (app == appContext) {
            return true;
        }
        appContext = app;
        userProvider = null;
        settingsProvider = null;
        EMClient.getInstance().init(appContext, options);
        notifier.init(appContext);
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
