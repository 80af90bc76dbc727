/*
 * Fills MessageFragment's follow row from the message the follow query returns, or with the
 * placeholder text when it returns nothing.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.model.ParseMessage;
import com.parse.GetCallback;
import com.parse.ParseException;

import org.ocpsoft.prettytime.PrettyTime;

class FollowMessageCallback implements GetCallback<ParseMessage> {
    final MessageFragment fragment;

    FollowMessageCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public void done(ParseMessage parseMessage, ParseException e) {
        // Of the five callbacks loadMessages starts, only this one clears the swipe-refresh
        // spinner, and it does so first, for empty and filled results alike.
        this.fragment.refreshLayout.setRefreshing(false);
        if (parseMessage == null) {
            this.fragment.followContent.setText("暂无消息");
        } else {
            this.fragment.followContent.setText(parseMessage.getString("content"));
            this.fragment.followTime.setText(new PrettyTime().format(parseMessage.getCreatedAt()));
            if (parseMessage.isRead()) {
                this.fragment.followDot.setVisibility(View.GONE);
            } else {
                this.fragment.followDot.setVisibility(View.VISIBLE);
            }
        }
    }
}
