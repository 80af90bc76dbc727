/*
 * Opens NewMessageListActivity with the type extra on each tap, using the fragment's activity as
 * the intent context.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.NewMessageListActivity;

/**
 * Set on newsLayout. The type extra sent to NewMessageListActivity here is "follow".
 */
class FollowMessagesClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    FollowMessagesClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), NewMessageListActivity.class);
        intent.putExtra("type", "follow");
        // Starting through the fragment rather than its activity routes any activity result back
        // to this fragment.
        this.fragment.startActivity(intent);
    }
}
