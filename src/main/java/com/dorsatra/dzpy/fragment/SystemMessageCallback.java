/*
 * Fills MessageFragment's system row with the text, relative age and read state of the message its
 * query returns, or with a placeholder.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.model.ParseMessage;
import com.parse.GetCallback;
import com.parse.ParseException;

import org.ocpsoft.prettytime.PrettyTime;

class SystemMessageCallback implements GetCallback<ParseMessage> {
    final MessageFragment fragment;

    SystemMessageCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public void done(ParseMessage message, ParseException e) {
        // Only null is tested, so a failed query is shown the same way as having no system
        // message; time and dot are not touched.
        if (message == null) {
            this.fragment.systemContent.setText("暂无消息");
        } else {
            this.fragment.systemContent.setText(message.getString("content"));
            this.fragment.systemTime.setText(new PrettyTime().format(message.getCreatedAt()));
            if (message.isRead()) {
                this.fragment.systemDot.setVisibility(View.GONE);
            } else {
                this.fragment.systemDot.setVisibility(View.VISIBLE);
            }
        }
    }
}
