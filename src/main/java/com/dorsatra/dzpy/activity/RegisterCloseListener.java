/*
 * Title-bar handler for the register screen with the same effect as the back handler: a click
 * finishes the activity without a result.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class RegisterCloseListener implements OnTitleBarBackListener {
    final RegisterActivity activity;

    RegisterCloseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
