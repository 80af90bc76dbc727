// Local stand-in for the Easemob (Hyphenate) chat SDK: told when the chat session comes up (a
// login) and when it is lost.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
