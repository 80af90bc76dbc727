// Local stand-in for the EaseUI library (Easemob's chat UI): the argument name of its chat
// fragment's chat partner, as ChattingActivity fills it.
package com.hyphenate.easeui;

public class EaseConstant {
    public static final String EXTRA_USER_ID = "userId";
}
