/*
 * Receives connection callbacks from the chat SDK and sorts disconnects into account removal,
 * login on another device, and other causes, splitting the last by whether the device has a
 * network; no branch takes any action, and onConnected does nothing.
 */
package com.dorsatra.dzpy.utils;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.dorsatra.dzpy.app.PinApplication;

class ConnectionStateListener implements EMConnectionListener {
    final ChatManager chatManager;

    ConnectionStateListener(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public void onDisconnected(int errorCode) {
        switch(errorCode){
            case EMError.USER_REMOVED:
                break;
            case EMError.USER_LOGIN_ANOTHER_DEVICE:
                break;
            default:
                if (com.hyphenate.util.NetUtils.hasNetwork(PinApplication.getInstance())) {
                    // network available, but the server cannot be reached
                } else {
                    // no network available
                }
                break;
        }
    }

    @Override
    public void onConnected() {

    }
}
