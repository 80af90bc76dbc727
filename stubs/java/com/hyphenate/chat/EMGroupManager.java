// Local stand-in for the Easemob (Hyphenate) chat SDK: group chats. The app creates and joins no
// groups (its chats are one-to-one), so the local chat service keeps none and there is nothing to
// load.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /** Loads the logged-in user's groups kept on this device: none are kept. */
    public void loadAllGroups() {
    }
}
