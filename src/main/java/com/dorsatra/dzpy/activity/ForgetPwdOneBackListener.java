package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ForgetPwdOneBackListener implements OnTitleBarBackListener {
    final ForgetPwdOneActivity activity;

    ForgetPwdOneBackListener(ForgetPwdOneActivity activity2) {
        activity = activity2;
    }

    /**
     * The title bar back button closes ForgetPwdOneActivity.
     */
    @Override
    public void onBackClick() {
        activity.finish();
    }
}
