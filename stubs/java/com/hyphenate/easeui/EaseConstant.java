// Local stand-in for the EaseUI library (Easemob's chat UI): the argument names of its chat
// fragment, as ChattingActivity fills them.
package com.hyphenate.easeui;

public class EaseConstant {
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";
    public static final int CHATTYPE_SINGLE = 1;
}
