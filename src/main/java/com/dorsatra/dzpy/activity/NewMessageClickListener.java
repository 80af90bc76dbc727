/*
 * Forwards a tap on a message row to NewMessageListActivity.handleMessage with the message bound
 * when the row was last rendered.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.ParseMessage;

class NewMessageClickListener implements View.OnClickListener {
    final NewMessageAdapter adapter;
    final ParseMessage message;

    NewMessageClickListener(NewMessageAdapter adapter, ParseMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.handleMessage(message);
    }
}
