/*
 * Runnable that ChatMessageListener posts to the main thread after new messages arrive. It updates
 * the activity on top of ActivityStack: HomeActivity refreshes its unread badge, and
 * ConversationAvtivity refreshes its contacts. Any other activity, or an empty stack, is left
 * alone.
 */
package com.dorsatra.dzpy.utils;

import com.dorsatra.dzpy.activity.ConversationAvtivity;
import com.dorsatra.dzpy.activity.HomeActivity;
import com.dorsatra.dzpy.app.ActivityStack;

class RefreshTopActivityTask implements Runnable {
    final ChatMessageListener owner;

    RefreshTopActivityTask(ChatMessageListener chatMessageListener) {
        owner = chatMessageListener;
    }

    @Override
    public void run() {
        if (ActivityStack.getInstance().top() != null) {
            if (ActivityStack.getInstance().top() instanceof HomeActivity) {
                ((HomeActivity) ActivityStack.getInstance().top()).refreshUnreadBadge();
            } else if (ActivityStack.getInstance().top() instanceof ConversationAvtivity) {
                ((ConversationAvtivity) ActivityStack.getInstance().top()).refreshContacts();
            }
        }
    }
}
