/*
 * Title bar back handler that closes the store search screen by finishing its activity.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class StoreSearchCloseListener implements OnTitleBarBackListener {
    final StoreSearchActivity activity;

    StoreSearchCloseListener(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
