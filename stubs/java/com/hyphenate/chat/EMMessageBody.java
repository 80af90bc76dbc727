// Local stand-in for the Easemob (Hyphenate) chat SDK: the base of a message's content.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
