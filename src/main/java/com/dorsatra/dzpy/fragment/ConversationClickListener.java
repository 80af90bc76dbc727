/*
 * Click handler that opens ConversationAvtivity from the hosting fragment's activity with no
 * extras; MessageFragment attaches it to the replyLayout row.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.ConversationAvtivity;

class ConversationClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    ConversationClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), ConversationAvtivity.class));
    }
}
