/*
 * Title-bar back handler for the store detail screen: it finishes StoreDetailActivity without
 * setting a result.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class StoreDetailBackListener implements OnTitleBarBackListener {
    final StoreDetailActivity activity;

    StoreDetailBackListener(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
