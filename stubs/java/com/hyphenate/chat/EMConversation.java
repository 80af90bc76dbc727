// Local stand-in for the Easemob (Hyphenate) chat SDK: the messages one account keeps with one
// peer, oldest first; its unread count is computed from them.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String conversationId;
    private final EMConversationType type;
    final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    /** The peer's user name (for a one-to-one chat, the conversation id). */
    public String getUserName() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage m : messages) {
            if (m.direct == EMMessage.Direct.RECEIVE && m.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public void markAllMessagesAsRead() {
        boolean changed = false;
        synchronized (this) {
            for (EMMessage m : messages) {
                if (m.unread) {
                    m.unread = false;
                    changed = true;
                }
            }
        }
        if (changed) {
            EMClient.getInstance().chatManager().save();
        }
    }

    synchronized void add(EMMessage message) {
        // Kept in time order; a message with the same id is kept once.
        for (EMMessage m : messages) {
            if (m.msgId.equals(message.msgId) && m.direct == message.direct) {
                return;
            }
        }
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).msgTime > message.msgTime) {
            i--;
        }
        messages.add(i, message);
    }
}
