// Local stand-in for the EaseUI library (Easemob's chat UI): looks a user up through the profile
// provider the app gave EaseUI.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    /** The provider's user for username, or null when no provider is set. */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(username);
    }

}
