/*
 * Rx success action for one page of pharmacies. It stops the spinner, clears the loading flag,
 * appends the page to the adapter and advances pageIndex.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.PharmacyItem;

import java.util.List;

import rx.functions.Action1;

class PharmacyListLoadAction implements Action1<List<PharmacyItem>> {

    final ChainPhamacyListActivity activity;

    PharmacyListLoadAction(ChainPhamacyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<PharmacyItem> pharmacyItems) {
        activity.pharmacyList.setRefreshing(false);
        activity.loading = false;
        // A pageIndex of 0 marks a refresh, so the old rows are dropped first. After a refresh,
        // the first page replaces the list and sets pageIndex to 1; later pages are appended.
        if (activity.pageIndex == 0) {
            activity.listAdapter.clear();
        }
        activity.pageIndex++;
        activity.listAdapter.addAll(pharmacyItems);
        activity.listAdapter.notifyDataSetChanged();
    }
}
