/*
 * Closes the my-orders screen by finishing MyOrderActivity when the title bar's back button is
 * tapped.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class MyOrderBackListener implements OnTitleBarBackListener {
    final MyOrderActivity activity;

    MyOrderBackListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
