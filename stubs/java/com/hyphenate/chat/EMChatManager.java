// Local stand-in for the Easemob (Hyphenate) chat SDK: the chat service of this machine. It keeps
// every account's conversations (in memory and in <files dir>/hyphenate/messages.json) and hands
// messages to the registered EMMessageListeners of the receiving side:
// - sendMessage stores a SEND copy in the sender's conversation with the receiver and a RECEIVE
//   copy (unread, not yet delivered) in the receiver's conversation with the sender;
// - RECEIVE copies not yet delivered go to the listeners (onMessageReceived) as soon as their
//   owner is the logged-in user and a listener is registered: at once when the receiver is the
//   logged-in user, otherwise at the receiver's login or when a listener is added later. Each is
//   delivered once.
// Unread counts and the conversation list are computed from what is kept.
package com.hyphenate.chat;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMMessageListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final String TAG = "EMChatManager";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final EMClient client;
    /** owner user name -> (peer user name -> conversation) */
    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        deliverPending();
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Sends a message of the logged-in user; without a logged-in user nothing is sent. */
    public void sendMessage(EMMessage message) {
        String me = client.getCurrentUser();
        if (me == null || message == null || message.to == null || message.to.isEmpty()) {
            Log.w(TAG, "sendMessage: not sent (no logged-in user or no receiver)");
            return;
        }
        message.from = me;
        message.direct = EMMessage.Direct.SEND;
        message.unread = false;
        message.delivered = true;
        EMMessage copy = message.receivedCopy();
        synchronized (this) {
            conversation(me, message.to, true).add(message);
            conversation(message.to, me, true).add(copy);
        }
        save();
        if (message.to.equals(me)) {
            deliverPending();
        }
    }

    /** The logged-in user's conversation with username, or null when there is none. */
    public EMConversation getConversation(String username) {
        String me = client.getCurrentUser();
        if (me == null || username == null) {
            return null;
        }
        synchronized (this) {
            return conversation(me, EMClient.normalize(username), false);
        }
    }

    /** The logged-in user's conversations that hold at least one message, by peer user name. */
    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> result = new HashMap<>();
        String me = client.getCurrentUser();
        if (me == null) {
            return result;
        }
        synchronized (this) {
            Map<String, EMConversation> mine = store.get(me);
            if (mine != null) {
                for (Map.Entry<String, EMConversation> e : mine.entrySet()) {
                    if (e.getValue().getLastMessage() != null) {
                        result.put(e.getKey(), e.getValue());
                    }
                }
            }
        }
        return result;
    }

    /** Unread messages over all the logged-in user's conversations. */
    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation c : getAllConversations().values()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }

    /** Reads the kept conversations back from the files dir (after a login or at start). */
    public void loadAllConversations() {
        Context context = client.getContext();
        if (context == null) {
            return;
        }
        File file = storeFile(context);
        if (!file.exists()) {
            return;
        }
        try {
            JSONArray array = new JSONArray(readFile(file));
            Map<String, Map<String, EMConversation>> loaded = new HashMap<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                EMMessage message = EMMessage.fromJson(json);
                String owner = json.getString("owner");
                String peer = message.direct == EMMessage.Direct.SEND ? message.to : message.from;
                Map<String, EMConversation> mine = loaded.get(owner);
                if (mine == null) {
                    mine = new HashMap<>();
                    loaded.put(owner, mine);
                }
                EMConversation c = mine.get(peer);
                if (c == null) {
                    c = new EMConversation(peer, EMConversation.EMConversationType.Chat);
                    mine.put(peer, c);
                }
                c.add(message);
            }
            synchronized (this) {
                // Messages only in memory (kept before init gave a files dir) stay as well.
                for (Map.Entry<String, Map<String, EMConversation>> owner : store.entrySet()) {
                    for (EMConversation c : owner.getValue().values()) {
                        for (EMMessage m : c.getAllMessages()) {
                            EMConversation target = conversationIn(loaded, owner.getKey(), c.getUserName());
                            target.add(m);
                        }
                    }
                }
                store.clear();
                store.putAll(loaded);
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "loadAllConversations: " + e);
        }
    }

    /** Forgets all conversations and listeners (a new application starts over). */
    synchronized void clear() {
        store.clear();
        listeners.clear();
    }

    /** Hands the logged-in user's undelivered messages to the registered listeners. */
    void deliverPending() {
        String me = client.getCurrentUser();
        if (me == null || listeners.isEmpty()) {
            return;
        }
        List<EMMessage> pending = new ArrayList<>();
        synchronized (this) {
            Map<String, EMConversation> mine = store.get(me);
            if (mine != null) {
                for (EMConversation c : mine.values()) {
                    synchronized (c) {
                        for (EMMessage m : c.messages) {
                            if (m.direct == EMMessage.Direct.RECEIVE && !m.delivered) {
                                m.delivered = true;
                                pending.add(m);
                            }
                        }
                    }
                }
            }
        }
        if (pending.isEmpty()) {
            return;
        }
        save();
        Collections.sort(pending, new Comparator<EMMessage>() {
            @Override
            public int compare(EMMessage a, EMMessage b) {
                return a.msgTime < b.msgTime ? -1 : (a.msgTime == b.msgTime ? 0 : 1);
            }
        });
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(Collections.unmodifiableList(pending));
        }
    }

    /** Writes every account's messages to the files dir (kept in memory only before init). */
    synchronized void save() {
        Context context = client.getContext();
        if (context == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (Map.Entry<String, Map<String, EMConversation>> owner : store.entrySet()) {
                for (EMConversation c : owner.getValue().values()) {
                    for (EMMessage m : c.getAllMessages()) {
                        JSONObject json = m.toJson();
                        json.put("owner", owner.getKey());
                        array.put(json);
                    }
                }
            }
            File file = storeFile(context);
            File dir = file.getParentFile();
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File tmp = new File(dir, file.getName() + ".tmp");
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(array.toString().getBytes(UTF8));
            } finally {
                out.close();
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot replace " + file);
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "save: " + e);
        }
    }

    private EMConversation conversation(String owner, String peer, boolean create) {
        if (!create) {
            Map<String, EMConversation> mine = store.get(owner);
            return mine == null ? null : mine.get(peer);
        }
        return conversationIn(store, owner, peer);
    }

    private static EMConversation conversationIn(Map<String, Map<String, EMConversation>> map,
                                                 String owner, String peer) {
        Map<String, EMConversation> mine = map.get(owner);
        if (mine == null) {
            mine = new HashMap<>();
            map.put(owner, mine);
        }
        EMConversation c = mine.get(peer);
        if (c == null) {
            c = new EMConversation(peer, EMConversation.EMConversationType.Chat);
            mine.put(peer, c);
        }
        return c;
    }

    private static File storeFile(Context context) {
        return new File(new File(context.getFilesDir(), "hyphenate"), "messages.json");
    }

    private static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF8);
        } finally {
            in.close();
        }
    }
}
