/*
 * In the background, calls the Parse cloud function "unreadMessageMove" with the activity's
 * messageType. On success UnreadMoveCallback reloads the messages from the first page.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.parse.ParseCloud;

import java.util.HashMap;
import java.util.Map;

class UnreadMessageMoveClickListener implements View.OnClickListener {
    final NewMessageListActivity activity;

    UnreadMessageMoveClickListener(NewMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Map<String, Object> params = new HashMap<>();
        params.put("messageType", activity.messageType);
        ParseCloud.callFunctionInBackground("unreadMessageMove", params, new UnreadMoveCallback(this));
    }
}
