/*
 * Hyphenate message listener used by ChatManager. On each batch of received messages it caches the
 * sender's profile attributes for one-to-one chats through saveUser. It then lets the EaseUI
 * notifier handle the whole batch and posts a refresh of the top activity to the main thread.
 * Command, read-ack, delivery-ack and change callbacks are empty, so those events are ignored.
 */
package com.dorsatra.dzpy.utils;

import android.os.Handler;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.dorsatra.dzpy.app.PinApplication;

import java.util.List;

class ChatMessageListener implements EMMessageListener {
    final ChatManager owner;

    ChatMessageListener(ChatManager chatManager) {
        owner = chatManager;
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        LogUtils.logError("test2", "onMessageReceived");
        for (EMMessage i : list) {
            // Only single-chat messages have their profile attributes saved; group and chat-room
            // messages go straight on to the notifier.
            if (i.getChatType() == EMMessage.ChatType.Chat) {
                // Missing attributes default to "", and saveUser skips the save when both nickname
                // and avatar are empty.
                String nickname = i.getStringAttribute("from_name", "");
                String avatar = i.getStringAttribute("from_avatar", "");
                String userid = i.getStringAttribute("user_id", "");

                LogUtils.logMessage(i.getUserName() + "-" + nickname + "-" + i.getUserName());
                // num is passed as null, so an existing row's sex field is left unchanged.
                owner.saveUser(i.getUserName(), nickname, avatar, null, userid);


            }
        }
        // The notifier receives the full list, including the non-chat messages skipped above.
        com.hyphenate.easeui.controller.EaseUI.getInstance().getNotifier().onNewMesg(list);

        // Posting to the main looper runs the UI refresh on the UI thread, whichever thread
        // delivers this callback.
        Handler handler = new Handler(PinApplication.getInstance().getMainLooper());
        handler.post(new RefreshTopActivityTask(this));
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }
}
