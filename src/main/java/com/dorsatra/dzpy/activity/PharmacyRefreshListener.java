/*
 * On swipe-to-refresh, sets the activity's page and selectedCount to 0, then calls
 * countPharmacies.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class PharmacyRefreshListener implements OnRefreshListener {
    final ChoisePhamacyActivity activity;

    PharmacyRefreshListener(ChoisePhamacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.page = 0;
        this.activity.selectedCount = 0;
        this.activity.countPharmacies();
    }
}
