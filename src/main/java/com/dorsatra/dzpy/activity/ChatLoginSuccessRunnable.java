package com.dorsatra.dzpy.activity;

import com.hyphenate.chat.EMClient;
import com.dorsatra.dzpy.utils.ChatManager;

/**
 * WelcomeActivity's chat login succeeded (ChatLoginCallback): as after LoginActivity's chat login,
 * the local groups and conversations are loaded, and the message listener that WelcomeActivity
 * could not register before the login is registered now.
 */
class ChatLoginSuccessRunnable implements Runnable {
    final ChatLoginCallback callback;

    ChatLoginSuccessRunnable(ChatLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        ChatManager.getInstance().registerMessageListener();
    }
}
