/*
 * Caches a chat user's profile after a user query. The first match's nickname, avatar, sex and
 * objectId are saved in ChatManager under the lowercased name. The chat fragment is then refreshed
 * if present, and the load is logged. An error or an empty result changes nothing.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.ChatManager;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.LogUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.List;

class UserLoadCallback implements FindCallback<ParseUser> {
    final ChattingActivity activity;
    final String name;

    UserLoadCallback(ChattingActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void done(List<ParseUser> users, ParseException e) {
        this.handleUserResult(users, e);
    }

    public void handleUserResult(List<ParseUser> users, ParseException e) {
        if (e == null && !users.isEmpty()) {
            // Only users.get(0) is used when several users match.
            ChatManager.getInstance().saveUser(this.name.toLowerCase(), FollowHelper.getNickname(users.get(0), true), users.get(0).getString("avatar"), users.get(0).getString("sex"), users.get(0).getObjectId());
            if (this.activity.chatFragment != null) {
                this.activity.chatFragment.refresh();
            }

            LogUtils.logMessage("load user ok:" + this.name);
        }

    }
}
