/*
 * Marks a system message as read when its row is tapped, and for message type 2 also opens
 * ReplyActivity with the message's comment.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.DrugComment;
import com.parse.ParseObject;

class MessageItemClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final ParseObject message;

    MessageItemClickListener(MessageListAdapter adapter, ParseObject message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // The flag is set locally before the background save, so notifyDataSetChanged repaints the
        // row grey without waiting for the server.
        message.put("isRead", true);
        message.saveInBackground();
        adapter.notifyDataSetChanged();
        if (adapter.activity.messageType == 2) {
            ReplyActivity.start(adapter.activity.getActivity(), (DrugComment) message.getParseObject("comment"));
        }
    }
}
