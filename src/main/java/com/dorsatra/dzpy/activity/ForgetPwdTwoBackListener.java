/*
 * Closes the second password-recovery screen by finishing the activity when the title bar's back
 * control is tapped.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ForgetPwdTwoBackListener implements OnTitleBarBackListener {
    final ForgetPwdTwoActivity activity;

    ForgetPwdTwoBackListener(ForgetPwdTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
