/*
 * Title-bar back handler for the category list screen; pressing back just finishes the activity.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class StoreCateBackListener implements OnTitleBarBackListener {
    final StoreCateListActivity activity;

    StoreCateBackListener(StoreCateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
