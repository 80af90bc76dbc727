// Local stand-in for the EaseUI library (Easemob's chat UI): a chat user as the app's profile
// provider describes it (user name, nickname; the avatar URL it is given is not shown).
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;
    private String nick;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
    }
}
