/*
 * Opens NewMessageListActivity from the message tab, with the extra that picks the list to show.
 * It is started through MessageFragment, so that fragment's host launches it.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.NewMessageListActivity;

/**
 * Set on systemLayout. The type extra sent to NewMessageListActivity here is "likes".
 */
class LikeMessagesClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    LikeMessagesClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), NewMessageListActivity.class);
        intent.putExtra("type", "likes");
        this.fragment.startActivity(intent);
    }
}
