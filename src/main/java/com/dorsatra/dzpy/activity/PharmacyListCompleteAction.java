/*
 * Rx completion action for a pharmacy load. It clears the activity's loading flag and stops the
 * refresh spinner.
 */
package com.dorsatra.dzpy.activity;

import rx.functions.Action0;

class PharmacyListCompleteAction implements Action0 {

    final ChainPhamacyListActivity activity;

    PharmacyListCompleteAction(ChainPhamacyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.loading = false;
        activity.pharmacyList.setRefreshing(false);
    }
}
