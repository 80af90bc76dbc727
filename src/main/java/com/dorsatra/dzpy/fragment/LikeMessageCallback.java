/*
 * Fills MessageFragment's like row, putting the sender's nickname in front of the message text.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.model.ParseMessage;
import com.parse.GetCallback;
import com.parse.ParseException;

import org.ocpsoft.prettytime.PrettyTime;

class LikeMessageCallback implements GetCallback<ParseMessage> {
    final MessageFragment fragment;

    LikeMessageCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public void done(ParseMessage parseMessage, ParseException e) {
        // A null result, whether from no match or a failed query, shows only the placeholder.
        if (parseMessage == null) {
            this.fragment.likeContent.setText("暂无消息");
        } else {
            String content = parseMessage.getString("content");
            this.fragment.likeTime.setText(new PrettyTime().format(parseMessage.getCreatedAt()));
            // Without a sender the prefix is empty and the row begins with the two spaces; with
            // nickname "abc" and content "hi" the row shows "abc  hi".
            this.fragment.likeContent.setText((parseMessage.getFromUser() == null ? "" : parseMessage.getFromUser().getString("nickname")) + "  " + content);
            if (parseMessage.isRead()) {
                this.fragment.likeDot.setVisibility(View.GONE);
            } else {
                this.fragment.likeDot.setVisibility(View.VISIBLE);
            }
        }
    }
}
