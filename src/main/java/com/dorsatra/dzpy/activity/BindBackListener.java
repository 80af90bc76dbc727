package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

/**
 * Title-bar back handler that finishes the account binding screen.
 */
class BindBackListener implements OnTitleBarBackListener {
    final BindAccountActivity activity;

    BindBackListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
