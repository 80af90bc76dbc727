/*
 * Rx error action for a pharmacy load. It clears the loading flag and stops the spinner, leaving
 * the list contents and pageIndex unchanged.
 */
package com.dorsatra.dzpy.activity;

import rx.functions.Action1;

class PharmacyListErrorAction implements Action1<Throwable> {

    final ChainPhamacyListActivity activity;

    PharmacyListErrorAction(ChainPhamacyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.loading = false;
        activity.pharmacyList.setRefreshing(false);
    }
}
