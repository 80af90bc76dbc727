/*
 * Fills the answer row of MessageFragment from the one message its query returns: a placeholder
 * when there is none, otherwise the content, the relative age and an unread dot.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.model.ParseMessage;
import com.parse.GetCallback;
import com.parse.ParseException;

import org.ocpsoft.prettytime.PrettyTime;

class AnswerMessageCallback implements GetCallback<ParseMessage> {
    final MessageFragment fragment;

    AnswerMessageCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public void done(ParseMessage parseMessage, ParseException e) {
        // The exception is never read, so a failed query and an empty one both land here; the time
        // label and the dot keep whatever state they had.
        if (parseMessage == null) {
            this.fragment.answerContent.setText("暂无消息");
        } else {
            this.fragment.answerContent.setText(parseMessage.getString("content"));
            // PrettyTime formats createdAt relative to the moment of this call, so the label does
            // not update until the next load.
            this.fragment.answerTime.setText(new PrettyTime().format(parseMessage.getCreatedAt()));
            if (parseMessage.isRead()) {
                this.fragment.answerDot.setVisibility(View.GONE);
            } else {
                this.fragment.answerDot.setVisibility(View.VISIBLE);
            }
        }
    }
}
