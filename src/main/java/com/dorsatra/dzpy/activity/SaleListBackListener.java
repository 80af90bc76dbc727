/*
 * Closes the sale list activity when the title bar's back button is pressed.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class SaleListBackListener implements OnTitleBarBackListener {
    final SaleListActivity activity;

    SaleListBackListener(SaleListActivity a) {
        activity = a;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
