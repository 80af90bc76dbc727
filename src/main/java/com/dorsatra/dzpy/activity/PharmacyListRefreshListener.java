/*
 * Pull-to-refresh handler. It resets pageIndex to 0 before loading, so PharmacyListLoadAction
 * replaces the list.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class PharmacyListRefreshListener implements OnRefreshListener {

    final ChainPhamacyListActivity activity;

    PharmacyListRefreshListener(ChainPhamacyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 0;
        activity.loadPharmacies();
    }
}
