package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

/**
 * Pull-to-refresh calls loadSaleDrugs(true); load-more passes false.
 */
class SaleListRefreshListener implements OnRefreshListener {
    final SaleListActivity activity;

    SaleListRefreshListener(SaleListActivity a) {
        activity = a;
    }

    @Override
    public void onRefresh() {
        activity.loadSaleDrugs(true);
    }
}
