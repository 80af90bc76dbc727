/*
 * Supplies the text, title and tap intent that the chat UI library uses when it posts a
 * notification for an incoming message. The latest-message text depends on the message type, and
 * the title prefers a sender name carried in the message over the locally known user.
 */
package com.dorsatra.dzpy.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.dorsatra.dzpy.activity.ChattingActivity;
import com.dorsatra.dzpy.app.PinApplication;

class ChatNotificationProvider implements com.hyphenate.easeui.model.EaseNotifier.EaseNotificationInfoProvider {
    final ChatManager chatManager;

    ChatNotificationProvider(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public String getDisplayedText(EMMessage message) {
        return "收到消息";
    }

    @Override
    public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
        String title = "";
        switch (message.getType()) {
            case TXT:
                // Takes the body's string form minus its first five characters and its last
                // character, so that string must have at least six characters or substring throws.
                title = message.getBody().toString().substring(5, message.getBody().toString().length()-1);
                break;
            case IMAGE:
                title = "收到图片消息";
                break;
            case VOICE:
                title = "收到语音消息";
                break;
            // Location messages, and any type not listed, give an empty string.
            case LOCATION:
                title = "";
                break;
            default:
                break;
        }
        return title;
    }

    @Override
    public String getTitle(EMMessage message) {
        String username = "示例应用";
        EaseUser user = com.hyphenate.easeui.utils.EaseUserUtils.getUserInfo(message.getUserName());
        // A non-empty from_name attribute wins; otherwise the user library's username is used, and
        // the fixed default stays when neither is present.
        if (!TextUtils.isEmpty(message.getStringAttribute("from_name",""))){
            username = message.getStringAttribute("from_name","");
        }else {
            username = user != null && !TextUtils.isEmpty(user.getUsername()) ? user.getUsername() : username;
        }
        return username;
    }

    @Override
    public int getSmallIcon(EMMessage message) {
        return 0;
    }

    @Override
    public Intent getLaunchIntent(EMMessage message) {
        Intent intent = new Intent(PinApplication.getInstance(), ChattingActivity.class);
        // Tapping the notification opens the chat screen with the sender's id as userId.
        intent.putExtra("userId", message.getFrom());
        intent.putExtra("donotsave",true);
        return intent;
    }
}
