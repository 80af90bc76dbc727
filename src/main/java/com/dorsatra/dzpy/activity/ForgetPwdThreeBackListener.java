/*
 * Closes the third password-recovery screen by finishing the activity when the title bar's back
 * control is tapped.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ForgetPwdThreeBackListener implements OnTitleBarBackListener {
    final ForgetPwdThreeActivity activity;

    ForgetPwdThreeBackListener(ForgetPwdThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
