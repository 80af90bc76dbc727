/*
 * Closes the change-phone screen by calling finish on the held activity when the title bar's back
 * button is tapped.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ChangePhoneBackListener implements OnTitleBarBackListener {
    final ChangePhoneActivity activity;

    ChangePhoneBackListener(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
