/*
 * Fills MessageFragment's new-post row from the message its query returns, or with the placeholder
 * text when there is none.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.model.ParseMessage;
import com.parse.GetCallback;
import com.parse.ParseException;

import org.ocpsoft.prettytime.PrettyTime;

class NewPostMessageCallback implements GetCallback<ParseMessage> {
    final MessageFragment fragment;

    NewPostMessageCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public void done(ParseMessage parseMessage, ParseException e) {
        // The exception is not read; a null message from any cause shows the placeholder and
        // leaves the time label and dot as they were.
        if (parseMessage == null) {
            this.fragment.newContent.setText("暂无消息");
        } else {
            this.fragment.newContent.setText(parseMessage.getString("content"));
            this.fragment.newTime.setText(new PrettyTime().format(parseMessage.getCreatedAt()));
            if (parseMessage.isRead()) {
                this.fragment.newDot.setVisibility(View.GONE);
            } else {
                this.fragment.newDot.setVisibility(View.VISIBLE);
            }
        }
    }
}
