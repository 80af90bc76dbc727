/*
 * Closes the membership card screen when its title bar back control is pressed.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class VipCardBackListener implements OnTitleBarBackListener {
    final VipCardAcitivty activity;

    VipCardBackListener(VipCardAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
