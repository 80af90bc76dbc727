/*
 * On title bar back, leaves the drug page's compare mode first. The screen closes only when there
 * is no drug fragment or compare mode was not active.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class IllBackListener implements OnTitleBarBackListener {

    final IllActivity activity;

    IllBackListener(IllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        if (activity.drugFragment == null || !activity.drugFragment.exitCompareMode()) {
            activity.finish();
        }
    }
}
