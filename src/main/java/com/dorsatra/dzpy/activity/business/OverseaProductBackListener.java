/*
 * Back-button handler for OverseaProductDetailActivity built on ThrottledClickListener; clicks
 * passed on to onThrottledClick run the activity's normal back-press handling.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.utils.ThrottledClickListener;

class OverseaProductBackListener extends ThrottledClickListener {
    final OverseaProductDetailActivity activity;

    OverseaProductBackListener(OverseaProductDetailActivity overseaproductdetailactivity) {
        super();
        activity = overseaproductdetailactivity;
    }

    public void onThrottledClick(View view) {
        activity.onBackPressed();
    }
}
