/*
 * Routes the title bar's back click to the activity's own onBackPressed, so both back paths behave
 * the same.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class GoodsBackListener implements OnTitleBarBackListener {

    final GoodsTypeActivity activity;

    GoodsBackListener(GoodsTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }
}
