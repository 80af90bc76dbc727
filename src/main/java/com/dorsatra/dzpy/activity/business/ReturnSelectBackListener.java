/*
 * Closes the return type selection screen when the title bar back button is pressed.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ReturnSelectBackListener implements OnTitleBarBackListener {

    final ReturnSelectActivity activity;

    ReturnSelectBackListener(ReturnSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
