/*
 * Handles the reply to the unread move cloud call by resetting NewMessageListActivity's pageIndex
 * to 0 and reloading its messages.
 */
package com.dorsatra.dzpy.activity;

import com.parse.FunctionCallback;
import com.parse.ParseException;

class UnreadMoveCallback implements FunctionCallback<String> {
    final UnreadMessageMoveClickListener listener;

    UnreadMoveCallback(UnreadMessageMoveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void done(String object, ParseException e) {
        handleResult(object, e);
    }

    public void handleResult(String object, ParseException e) {
        // The returned string is not read, and a ParseException leaves the list and pageIndex as
        // they were.
        if (e == null) {
            listener.activity.pageIndex = 0;
            listener.activity.loadMessages();
        }
    }
}
