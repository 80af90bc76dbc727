/*
 * Closes NearStoreActivity by calling finish on it when the title bar back button is tapped.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class NearStoreCloseListener implements OnTitleBarBackListener {
    final NearStoreActivity activity;

    NearStoreCloseListener(NearStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
