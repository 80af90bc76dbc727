/*
 * Finishes MyReturnOrderActivity when the title bar's back button is tapped, with no result set
 * here.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ReturnOrderBackListener implements OnTitleBarBackListener {
    final MyReturnOrderActivity activity;

    ReturnOrderBackListener(MyReturnOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
