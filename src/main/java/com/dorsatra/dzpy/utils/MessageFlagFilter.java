/*
 * EaseUI settings provider that answers the notify, sound and vibrate checks with three booleans
 * fixed at construction, regardless of the message. The speaker is always reported as off.
 */
package com.dorsatra.dzpy.utils;

import com.hyphenate.chat.EMMessage;

class MessageFlagFilter implements com.hyphenate.easeui.controller.EaseUI.EaseSettingsProvider {
    final ChatManager owner;
    final boolean flagA;
    final boolean flagB;
    final boolean flagC;

    /**
     * Stored by position: flagA takes the first constructor argument, flagB the second, flagC the
     * third, whatever their names.
     */
    MessageFlagFilter(ChatManager chatManager, boolean isc, boolean isb, boolean isa) {
        owner = chatManager;
        flagA = isc;
        flagB = isb;
        flagC = isa;
    }

    @Override
    public boolean isMsgNotifyAllowed(EMMessage emMessage) {
        return flagA;
    }

    @Override
    public boolean isMsgSoundAllowed(EMMessage emMessage) {
        return flagB;
    }

    @Override
    public boolean isMsgVibrateAllowed(EMMessage emMessage) {
        return flagC;
    }

    @Override
    public boolean isSpeakerOpened() {
        return false;
    }
}
