package com.dorsatra.dzpy.utils;

import com.hyphenate.chat.EMMessage;

/**
 * Answers every message with the same fixed flags and never inspects the message.
 */
class MessageFlagFilter implements com.hyphenate.easeui.b.d_2 {
    final ChatManager owner;
    final boolean flagA;
    final boolean flagB;
    final boolean flagC;

    MessageFlagFilter(ChatManager chatManager, boolean isc, boolean isb, boolean isa) {
        owner = chatManager;
        // flagA takes the argument named isc, which ChatManager fills with its own isa.
        flagA = isc;
        flagB = isb;
        flagC = isa;
    }

    @Override
    public boolean a(EMMessage emMessage) {
        return flagA;
    }

    @Override
    public boolean b(EMMessage emMessage) {
        return flagB;
    }

    @Override
    public boolean c(EMMessage emMessage) {
        return flagC;
    }

    @Override
    public boolean a() {
        // Always returns false.
        return false;
    }
}
