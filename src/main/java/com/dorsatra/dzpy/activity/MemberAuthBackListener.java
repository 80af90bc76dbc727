/*
 * Closes the member verification screen by finishing its activity when the title-bar back control
 * is used.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

/**
 * Called when back button is clicked.
 */
class MemberAuthBackListener implements OnTitleBarBackListener {
    final MemberAuthActivity activity;

    MemberAuthBackListener(MemberAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
