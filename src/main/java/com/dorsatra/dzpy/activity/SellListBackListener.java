/*
 * Title-bar back handler for the sell list screen; it finishes the activity and returns to the
 * previous screen.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class SellListBackListener implements OnTitleBarBackListener {
    final SellListActivity activity;

    SellListBackListener(SellListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
