/*
 * Takes each page of pharmacies from a Parse query and adds it to the store list, keeping the
 * activity's loading flag, page counter and more-data state in step.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.PharmacyItem;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class CouponStoreFindCallback implements FindCallback<PharmacyItem> {
    final CouponStoreActivity activity;

    CouponStoreFindCallback(CouponStoreActivity parent) {
        this.activity = parent;
    }

    @Override
    public void done(List<PharmacyItem> pharmacies, ParseException e) {
            // The loading flag and spinner are reset before the error check, so a failed query
            // also ends the load.
            this.activity.loading = false;
            this.activity.listView.setRefreshing(false);
            if (e == null) {
                // Page 0 is a fresh load, so the old rows are dropped first.
                if (this.activity.page == 0) {
                    this.activity.adapter.clear();
                }
                // a page shorter than pageSize means there is nothing more to load
                if (pharmacies.size() < this.activity.pageSize) {
                    this.activity.listView.setNoMoreData();
                } else {
                    this.activity.listView.setHasMoreData();
                }
                
                // The counter advances on every successful result, even an empty one.
                this.activity.page++;
                this.activity.adapter.addAll(pharmacies);
                this.activity.listView.notifyDataChanged(this.activity.adapter);
                
            }
    }
}
