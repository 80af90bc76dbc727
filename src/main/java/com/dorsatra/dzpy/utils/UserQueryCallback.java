/*
 * Handles the result of a Parse user query: on success it saves the first returned object through
 * ChatManager.saveUser, and on failure it logs the tag given at construction.
 */
package com.dorsatra.dzpy.utils;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Callback invoked when a query for a user completes.
 * Saves the first user found to the local chat records.
 */
class UserQueryCallback implements FindCallback<ParseObject> {
    final ChatManager chatManager;
    final String tag;

    UserQueryCallback(ChatManager storeManager, String tag) {
        chatManager = storeManager;
        this.tag = tag;
    }

    @Override
    public void done(List<ParseObject> users, ParseException e) {
        onUserQueried(users, e);
    }

    public void onUserQueried(List<ParseObject> objects, ParseException e) {
        if (e == null) {
            // An empty result saves nothing. The object id is passed as both the first and the
            // last argument, along with nickname, avatar and sex.
            if (!objects.isEmpty()) {
                chatManager.saveUser(objects.get(0).getObjectId(), objects.get(0).getString("nickname"), objects.get(0).getString("avatar"), objects.get(0).getString("sex"), objects.get(0).getObjectId());
            }
        } else {
            LogUtils.logMessage("error:" + tag);
        }
    }
}
