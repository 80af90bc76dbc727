package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.UiHelper;

class NicknameDismissListener implements com.bigkoo.alertview.l {
    private final AccountActivity activity;

    NicknameDismissListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object object) {
        if (activity.nicknameInput != null) {
            UiHelper.getInstance().showKeyboardSoon(activity.nicknameInput);
            activity.nicknameInput.setFocusable(false);
            activity.nicknameInput = null;
        }
    }
}
