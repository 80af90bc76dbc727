/*
 * Makes the title bar's back button close the identity screen.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class IdentityBackListener implements OnTitleBarBackListener {

    final IdentityActivity activity;

    IdentityBackListener(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
