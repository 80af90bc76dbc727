// Local stand-in for the Easemob (Hyphenate) chat SDK: a text message's content. Its text form is
// txt:"<text>", which the app's notification provider cuts the text out of.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message == null ? "" : message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
