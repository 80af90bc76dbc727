/*
 * Closes the sale return screen when the title bar back button is pressed.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class SaleReturnBackListener implements OnTitleBarBackListener {

    final SaleReturnActivity activity;

    SaleReturnBackListener(SaleReturnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
