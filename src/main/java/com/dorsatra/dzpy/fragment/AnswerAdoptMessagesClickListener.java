/*
 * Holds the message fragment so a tap can open NewMessageListActivity from it, with the fragment's
 * activity as the intent's context.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.NewMessageListActivity;

/**
 * Set on homeworkLayout. The type extra sent to NewMessageListActivity here is "answerAdopt".
 */
class AnswerAdoptMessagesClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    AnswerAdoptMessagesClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), NewMessageListActivity.class);
        // The list screen receives the message type under the extra key "type".
        intent.putExtra("type", "answerAdopt");
        this.fragment.startActivity(intent);
    }
}
