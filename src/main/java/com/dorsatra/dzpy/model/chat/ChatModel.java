package com.dorsatra.dzpy.model.chat;

import org.litepal.crud.DataSupport;

/**
 * A chat contact kept locally (LitePal) so the chat screens can show a name and avatar for a chat
 * account: uid is the lowercased chat account (the user's objectId), realid the objectId as it is,
 * hash the hashCode of uid, sex the user's sex text.
 */
public class ChatModel extends DataSupport {
    private int id;
    private String uid;
    private String avatar;
    private String nick;
    private String sex;
    private int hash;
    private String realid;

    /** For LitePal, which makes the objects it reads. */
    public ChatModel() {
    }

    public ChatModel(String uid, String avatar, String nick, String sex, int hash, String realid) {
        this.uid = uid;
        this.avatar = avatar;
        this.nick = nick;
        this.sex = sex;
        this.hash = hash;
        this.realid = realid;
    }

    public int getId() {
        return id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setRealid(String realid) {
        this.realid = realid;
    }
}
