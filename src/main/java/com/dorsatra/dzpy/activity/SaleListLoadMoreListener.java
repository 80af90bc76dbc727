/*
 * Calls loadSaleDrugs(false) on the activity when the list signals that it needs more data.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class SaleListLoadMoreListener implements OnLoadMoreListener {
    final SaleListActivity activity;

    SaleListLoadMoreListener(SaleListActivity a) {
        activity = a;
    }

    @Override
    public void onLoadMore() {
        activity.loadSaleDrugs(false);
    }
}
