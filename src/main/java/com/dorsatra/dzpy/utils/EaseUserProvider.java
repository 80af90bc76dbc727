package com.dorsatra.dzpy.utils;

import com.hyphenate.easeui.domain.EaseUser;
import com.dorsatra.dzpy.model.chat.ChatModel;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Looks up chat users in the locally stored chat records. Users that are not
 * stored yet are queried from the server.
 */
class EaseUserProvider implements com.hyphenate.easeui.controller.EaseUI.EaseUserProfileProvider {
    final ChatManager chatManager;

    EaseUserProvider(ChatManager storeManager) {
        chatManager = storeManager;
    }

    @Override
    public EaseUser getUser(String s) {
        // Look up the user locally; query the server when not found.
        EaseUser easeUser;
        // Stored uids are lowercase, so the lookup key is lowercased to match.
        s = s.toLowerCase();
        List<ChatModel> list = DataSupport.where("uid = ?", s).find(ChatModel.class);
        if (list.size() > 0) {
            easeUser = new EaseUser(s);
            easeUser.setAvatar(list.get(0).getAvatar());
            easeUser.setNick(list.get(0).getNick());
        } else {
            // The server query is not awaited; this call returns a user carrying only the id.
            chatManager.queryUserById(s);
            easeUser = new EaseUser(s);
        }
        return easeUser;
    }
}
