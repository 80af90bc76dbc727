/*
 * Reacts to chat-fragment events on the chatting screen. Each received message stores the sender's
 * from_name, from_avatar and realId attributes in ChatManager under the message's user name. It
 * also plays the notifier's vibration and tone when more than 500 ms have passed since the
 * previous message. A command message starts a user lookup by the command string. The ChatManager
 * message listener is registered while the chat is inactive; while it is active, that listener is
 * unregistered and the notifier is reset.
 */
package com.dorsatra.dzpy.activity;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.dorsatra.dzpy.utils.ChatManager;

class ChatEventListener implements EaseChatFragment.EaseChatFragmentListener {
    final ChattingActivity activity;

    ChatEventListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(EMMessage message) {
        String fromName = message.getStringAttribute("from_name", "");
        String fromAvatar = message.getStringAttribute("from_avatar", "");
        String realId = message.getStringAttribute("realId", "");
        ChatManager.getInstance().saveUser(message.getUserName(), fromName, fromAvatar, null, realId);
        // notify at most once per 500 ms
        if (System.currentTimeMillis() - this.activity.chatTimestamp > 500L) {
            EaseUI.getInstance().getNotifier().vibrateAndPlayTone(message);
        }

        // The timestamp is updated on every message, even when no tone played, so messages
        // arriving under 500 ms apart stay silent after the first.
        this.activity.chatTimestamp = System.currentTimeMillis();
    }

    @Override
    public void onCmdMessageReceived(String cmd) {
        this.activity.searchUserByObjectId(cmd);
    }

    @Override
    public void onChatInactive() {
        ChatManager.getInstance().registerMessageListener();
    }

    @Override
    public void onChatActive() {
        ChatManager.getInstance().unregisterMessageListener();
        EaseUI.getInstance().getNotifier().reset();
    }
}
