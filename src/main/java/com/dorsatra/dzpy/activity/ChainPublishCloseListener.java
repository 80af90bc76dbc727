/*
 * Title-bar back handler for the publish screen; a back click finishes the activity without saving
 * any input.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ChainPublishCloseListener implements OnTitleBarBackListener {

    final ChainPublishActivity activity;

    ChainPublishCloseListener(ChainPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
