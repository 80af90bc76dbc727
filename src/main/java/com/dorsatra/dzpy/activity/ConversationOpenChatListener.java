/*
 * Opens a chat screen for a tapped conversation in the list, passing the conversation's user name
 * as the userId extra.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.hyphenate.chat.EMConversation;

class ConversationOpenChatListener implements com.hyphenate.easeui.ui.EaseConversationListFragment.EaseConversationListItemClickListener {
    final ConversationAvtivity activity;

    ConversationOpenChatListener(ConversationAvtivity conversationAvtivity) {
        activity = conversationAvtivity;
    }

    @Override
    public void onListItemClicked(EMConversation conversation) {
        Intent intent = new Intent(activity, ChattingActivity.class);
        intent.putExtra("userId", conversation.getUserName());
        // Every chat started from this list carries donotsave set to true, whatever the
        // conversation.
        intent.putExtra("donotsave", true);
        activity.startActivity(intent);
    }
}
