/*
 * Title-bar back handler that finishes the AccountActivity it was constructed with, which closes
 * that screen.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class AccountCloseListener implements OnTitleBarBackListener {
    final AccountActivity activity;

    AccountCloseListener(AccountActivity accountActivity) {
        activity = accountActivity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
