package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.ChatManager;
import com.parse.CountCallback;
import com.parse.ParseException;

/**
 * Gets the count of unread PYNewMessage rows (BaseActivity.countUnreadMessages) and hands it,
 * with the chat SDK's unread count, to HomeActivity's unread dot. A failed count changes nothing.
 */
class HomeUnreadCountCallback implements CountCallback {
    final BaseActivity activity;

    HomeUnreadCountCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(int count, ParseException e) {
        if (e == null && activity instanceof HomeActivity && !activity.isFinishing()) {
            ((HomeActivity) activity).updateUnread(ChatManager.getInstance().getUnreadCount(), count);
        }
    }
}
