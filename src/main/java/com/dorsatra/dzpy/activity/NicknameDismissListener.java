/*
 * When the nickname dialog closes, it hides the keyboard, drops focus and clears the activity's
 * input reference; the null check makes a repeated dismiss do nothing.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.UiHelper;

class NicknameDismissListener implements com.bigkoo.alertview.OnDismissListener {
    private final AccountActivity activity;

    NicknameDismissListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(Object object) {
        if (activity.nicknameInput != null) {
            UiHelper.getInstance().hideKeyboard(activity.nicknameInput);
            activity.nicknameInput.setFocusable(false);
            activity.nicknameInput = null;
        }
    }
}
