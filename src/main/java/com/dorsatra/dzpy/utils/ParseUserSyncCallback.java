/*
 * Stores a fetched Parse user into the local chat-record table once the fetch completes without
 * error; on error nothing happens. The existing row is found by the current user's lowercased id,
 * while the values written come from the fetched user.
 */
package com.dorsatra.dzpy.utils;

import com.parse.ParseObject;

import com.dorsatra.dzpy.model.chat.ChatModel;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Callback invoked when a Parse user fetch completes. Updates the locally
 * stored chat record of the current user, or saves a new one when none exists.
 */
class ParseUserSyncCallback implements GetCallback<ParseUser> {
    @Override
    public void done(ParseUser user, ParseException e) {
        onUserFetched(user, e);
    }

    final ChatManager chatManager;

    ParseUserSyncCallback(ChatManager storeManager) {
        chatManager = storeManager;
    }

    public void onUserFetched(ParseUser user, ParseException e) {
        if (e == null){
            List<ChatModel> chatlist = DataSupport.where("uid = ?", ParseUser.getCurrentUser().getObjectId().toLowerCase()).find(ChatModel.class);
            if (chatlist.size() > 0) {
                chatlist.get(0).setNick(FollowHelper.getNickname(user, false));
                chatlist.get(0).setAvatar(user.getString("avatar"));
                chatlist.get(0).setUid(user.getObjectId().toLowerCase());
                chatlist.get(0).setSex(FollowHelper.getSex(user, true));
                // LitePal's update(id) writes the changed fields to the row with that id. Only the
                // first matching row is touched, and the nickname is read with flag false here but
                // with true on insert.
                chatlist.get(0).update(chatlist.get(0).getId());
            } else{
                ChatModel chat = new ChatModel(user.getObjectId().toLowerCase(),user.getString("avatar"),FollowHelper.getNickname(user, true),FollowHelper.getSex(user, true),user.getObjectId().hashCode(),user.getObjectId());
                chat.save();
            }
        }
    }
}
