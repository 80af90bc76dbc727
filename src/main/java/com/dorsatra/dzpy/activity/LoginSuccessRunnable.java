/*
 * Runs on the UI thread after a successful chat login. It loads local groups and conversations,
 * dismisses the activity's loading dialog and stores the username as chat info, then has
 * ChatManager refresh its current user and register its connection and message listeners.
 */
package com.dorsatra.dzpy.activity;

import com.hyphenate.chat.EMClient;
import com.dorsatra.dzpy.utils.ChatManager;
import com.dorsatra.dzpy.utils.CommonUtils;

class LoginSuccessRunnable implements Runnable {
    final HxLoginCallback loginCallback;

    LoginSuccessRunnable(HxLoginCallback callback) {
        loginCallback = callback;
    }

    @Override
    public void run() {
        // 加载所有本地群和会话
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();

        loginCallback.activity.loadingDialog.dismiss();

        CommonUtils.saveChatInfo(loginCallback.username, loginCallback.username);
        ChatManager.getInstance().refreshCurrentUser();
        ChatManager.getInstance().addConnectionListener();
        ChatManager.getInstance().registerMessageListener();
    }
}
