/*
 * Closes the user agreement screen when its title bar back control is pressed.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class UserAgreementBackListener implements OnTitleBarBackListener {
    final UserAgreeMentActivity activity;

    UserAgreementBackListener(UserAgreeMentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
