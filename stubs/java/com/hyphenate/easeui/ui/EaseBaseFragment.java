// Local stand-in for the EaseUI library (Easemob's chat UI): the base of its fragments (support
// library fragments); the views are built in code, so no layout resources are needed.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.TypedValue;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

public abstract class EaseBaseFragment extends Fragment {

    /** The nickname the profile provider gives for username, else username itself. */
    static String displayName(String username) {
        EaseUser user = EaseUserUtils.getUserInfo(username);
        if (user != null && user.getNick() != null && !user.getNick().isEmpty()) {
            return user.getNick();
        }
        return username;
    }

    /** The text shown for a message: a text body's text, else the kind of message. */
    static String messageText(EMMessage message) {
        if (message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        return "[" + message.getType() + "]";
    }

    static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
