/*
 * Click handler that opens NewMessageListActivity with the extra "type" set to "system";
 * MessageFragment attaches it to the answerLayout row.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.NewMessageListActivity;

class SystemMessagesClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    SystemMessagesClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), NewMessageListActivity.class);
        intent.putExtra("type", "system");
        this.fragment.startActivity(intent);
    }
}
