/*
 * Singleton that connects the Hyphenate chat SDK, its EaseUI layer and Parse user data. It owns
 * one message listener and one profile provider, and registers them with the SDKs on request. It
 * installs notification settings and a notification info provider in EaseUI. saveUser caches chat
 * partners' profile fields in the local LitePal ChatModel table, and getUnreadCount derives the
 * badge count from the SDK's conversations.
 */
package com.dorsatra.dzpy.utils;

import android.text.TextUtils;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.model.chat.ChatModel;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class ChatManager {

    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly built instance.
     */
    private volatile static ChatManager instance;
    /**
     * One listener instance is kept so unregisterMessageListener removes exactly what
     * registerMessageListener added.
     */
    private EMMessageListener messageListener = new ChatMessageListener(this);
    private com.hyphenate.easeui.controller.EaseUI.EaseUserProfileProvider connectionListener = new EaseUserProvider(this);

    /**
     * The arguments are handed through in reverse, and MessageFlagFilter reverses them again:
     * notify uses this method's third argument isa, sound uses isb, and vibrate uses the first
     * argument isc.
     */
    public void setMessageFilter(boolean isc, boolean isb, boolean isa) {
        com.hyphenate.easeui.controller.EaseUI.getInstance().setSettingsProvider(new MessageFlagFilter(this, isa, isb, isc));
    }

    /**
     * Names are lower-cased before lookup and storage, so "Bob" and "bob" share one row.
     */
    public void saveUser(String name, String nick, String avatar, String num, String realid) {

        name = name.toLowerCase();

        LogUtils.logMessage("saveuser:" + nick + "-" + avatar);
        List<ChatModel> models = DataSupport.where("uid = ?", name).find(ChatModel.class);
        // The lookup above runs first, but nothing is written unless a nick or an avatar is
        // present; a call with only num or realid changes nothing.
        if (TextUtils.isEmpty(nick) && TextUtils.isEmpty(avatar))
            return;
        // Only the first matching row is updated, and only with non-empty values, so blank
        // arguments never overwrite stored data.
        if (models.size() > 0) {

            if (!TextUtils.isEmpty(nick))
                models.get(0).setNick(nick);
            if (!TextUtils.isEmpty(avatar))
                models.get(0).setAvatar(avatar);
            models.get(0).setUid(name);
            if (!TextUtils.isEmpty(num))
                models.get(0).setSex(num);
            if (!TextUtils.isEmpty(realid))
                models.get(0).setRealid(realid);
            models.get(0).update(models.get(0).getId());

            LogUtils.logMessage("saveuser ok" + nick + "-" + name);
        } else {
            LogUtils.logMessage("new ");
            // A new row uses the lower-cased name both as uid and, via hashCode, as the numeric
            // field; empty nick or avatar values are stored as given.
            ChatModel chatModel = new ChatModel(name, avatar, nick, num, name.hashCode(), realid);
            chatModel.saveThrows();
        }

    }

    public static ChatManager getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }

        }
        return instance;
    }

    public void registerMessageListener() {
        // The listener is added only with a Parse user and a previous chat login; otherwise the
        // call does nothing and no messages reach saveUser.
        if (ParseUser.getCurrentUser() != null && EMClient.getInstance().isLoggedInBefore())
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    public void unregisterMessageListener() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }


    public void refreshCurrentUser() {
        if (SharedPrefsUtils.isLoggedIn(PinApplication.getInstance())) {
            // Guarded by the shared-preference login flag; the fetched user is handled
            // asynchronously by ParseUserSyncCallback.
            ParseUser.getCurrentUser().fetchInBackground(new ParseUserSyncCallback(this));
        }
    }

    /**
     * Package-private; looks up a Parse _User by objectId in the background and passes the result
     * and the id to UserQueryCallback.
     */
    final void queryUserById(final String userId) {
        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("_User");
        query.whereEqualTo("objectId", userId);
        query.findInBackground(new UserQueryCallback(this, userId));
    }

    public void registerConnectionListener() {
        com.hyphenate.easeui.controller.EaseUI.getInstance().setUserProfileProvider(connectionListener);
    }

    public void initUiHandler() {
        com.hyphenate.easeui.controller.EaseUI.getInstance().getNotifier().setNotificationInfoProvider(new ChatNotificationProvider(this));
    }

    // unread messages, not counting those in chat rooms
    public int getUnreadCount() {

        // Worked example: 10 unread in total with 3 of them in chat rooms returns 7.
        int count = EMClient.getInstance().chatManager().getUnreadMsgsCount();

        Map<String, EMConversation> items = EMClient.getInstance().chatManager().getAllConversations();
        int cCount = 0;
        for (EMConversation c : items.values()) {
            if (c.getType() == EMConversation.EMConversationType.ChatRoom)
                cCount += c.getUnreadMsgCount();
        }

        count -= cCount;
        return count;
    }

    public void addConnectionListener() {
        if (ParseUser.getCurrentUser() != null) {
            // A new ConnectionStateListener is created on every call that has a current Parse
            // user.
            EMClient.getInstance().addConnectionListener(new ConnectionStateListener(this));
        }
    }
}
