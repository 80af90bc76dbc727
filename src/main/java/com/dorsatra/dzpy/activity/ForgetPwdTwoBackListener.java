package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ForgetPwdTwoBackListener implements OnTitleBarBackListener {
    final ForgetPwdTwoActivity activity;

    ForgetPwdTwoBackListener(ForgetPwdTwoActivity activity2) {
        activity = activity2;
    }

    /**
     * The title bar back button closes ForgetPwdTwoActivity.
     */
    @Override
    public void onBackClick() {
        activity.finish();
    }
}
