/*
 * Opens NewMessageListActivity when a MessageFragment row is tapped, using the fragment for both
 * the launch context and startActivity. The fragment must therefore be attached to an activity.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.NewMessageListActivity;

/**
 * Set on commentsLayout. The type extra sent to NewMessageListActivity here is "comments".
 */
class CommentMessagesClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    CommentMessagesClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), NewMessageListActivity.class);
        intent.putExtra("type", "comments");
        this.fragment.startActivity(intent);
    }
}
