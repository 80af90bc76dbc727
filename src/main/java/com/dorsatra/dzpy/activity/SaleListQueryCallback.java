/*
 * Applies one page of sale query results to the activity. It clears the loading and refresh state,
 * empties the adapter when pageIndex is 0, and appends any rows that arrived.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.PharmacyDrug;
import com.parse.FindCallback;
import com.parse.ParseException;
import android.util.Log;

import java.util.List;

class SaleListQueryCallback implements FindCallback<PharmacyDrug> {
    final SaleListActivity activity;

    SaleListQueryCallback(SaleListActivity a) {
        activity = a;
    }

    @Override
    public void done(List<PharmacyDrug> list, ParseException e) {
        activity.loading = false;
        activity.listView.setRefreshing(false);
        if (e == null) {
            if (activity.pageIndex == 0)
                activity.adapter.clear();
            // A short page marks the end of the data. With pageSize 20, a 12-row result turns
            // load-more off, while exactly 20 rows keeps it on. pageIndex only advances when rows
            // arrived.
            if (list.size() < activity.pageSize) {
                activity.listView.setNoMoreData();
            } else {
                activity.listView.setHasMoreData();
            }
            if (list.size() > 0) {
                activity.pageIndex++;
                activity.adapter.addAll(list);
                activity.listView.notifyDataChanged(activity.adapter);
            }
        } else {
            Log.e("SaleListQueryCallback", "Sale list query failed", e);
        }
    }
}
