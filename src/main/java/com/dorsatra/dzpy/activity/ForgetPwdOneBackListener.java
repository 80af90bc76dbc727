/*
 * Closes the first password-recovery screen by finishing the activity when the title bar's back
 * control is tapped.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ForgetPwdOneBackListener implements OnTitleBarBackListener {
    final ForgetPwdOneActivity activity;

    ForgetPwdOneBackListener(ForgetPwdOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
