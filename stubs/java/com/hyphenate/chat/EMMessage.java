// Local stand-in for the Easemob (Hyphenate) chat SDK: one chat message. Each account keeps its
// own copy (the sender a SEND copy, the receiver a RECEIVE copy), as each device does with the
// real service; EMChatManager keeps and delivers them.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    String msgId;
    String from;
    String to;
    ChatType chatType = ChatType.Chat;
    Type type;
    EMMessageBody body;
    final Map<String, String> attributes = new LinkedHashMap<>();
    long msgTime;
    Direct direct;
    boolean unread;
    /** RECEIVE copies only: whether it has been handed to a message listener yet. */
    boolean delivered;

    EMMessage() {
    }

    /** A text message from the logged-in user to username (a one-to-one chat). */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        message.msgId = UUID.randomUUID().toString();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = EMClient.normalize(username);
        message.type = Type.TXT;
        message.body = new EMTextMessageBody(content);
        message.msgTime = System.currentTimeMillis();
        message.direct = Direct.SEND;
        return message;
    }

    public String getFrom() {
        return from;
    }

    /** The other side of the conversation: the sender of a received message, else the receiver. */
    public String getUserName() {
        return direct == Direct.RECEIVE ? from : to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public Direct direct() {
        return direct;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value != null ? value : defaultValue;
    }

    /** The copy the receiver keeps: same id, body, attributes and time; unread and not yet delivered. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage();
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        copy.type = type;
        copy.body = body;
        copy.attributes.putAll(attributes);
        copy.msgTime = msgTime;
        copy.direct = Direct.RECEIVE;
        copy.unread = true;
        copy.delivered = false;
        return copy;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", msgId);
        json.put("from", from);
        json.put("to", to);
        json.put("chatType", chatType.name());
        json.put("type", type.name());
        if (body instanceof EMTextMessageBody) {
            json.put("text", ((EMTextMessageBody) body).getMessage());
        }
        JSONObject attrs = new JSONObject();
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            attrs.put(e.getKey(), e.getValue());
        }
        json.put("attributes", attrs);
        json.put("time", msgTime);
        json.put("direct", direct.name());
        json.put("unread", unread);
        json.put("delivered", delivered);
        return json;
    }

    static EMMessage fromJson(JSONObject json) throws JSONException {
        EMMessage message = new EMMessage();
        message.msgId = json.getString("id");
        message.from = json.getString("from");
        message.to = json.getString("to");
        message.chatType = ChatType.valueOf(json.getString("chatType"));
        message.type = Type.valueOf(json.getString("type"));
        if (message.type == Type.TXT) {
            message.body = new EMTextMessageBody(json.optString("text", ""));
        }
        JSONObject attrs = json.optJSONObject("attributes");
        if (attrs != null) {
            Iterator<String> keys = attrs.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                message.attributes.put(key, attrs.getString(key));
            }
        }
        message.msgTime = json.getLong("time");
        message.direct = Direct.valueOf(json.getString("direct"));
        message.unread = json.optBoolean("unread", false);
        message.delivered = json.optBoolean("delivered", true);
        return message;
    }
}
