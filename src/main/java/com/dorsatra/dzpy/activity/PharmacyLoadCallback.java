/*
 * Receives one page of pharmacies, adds it to the adapter and keeps requesting pages until
 * pageCount is reached. It shares page, loading, allSelected, pageCount and the adapter with the
 * activity, PharmacyCountCallback and SelectAllClickListener.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Iterator;
import java.util.List;

class PharmacyLoadCallback implements FindCallback<ParseObject> {
    final ChoisePhamacyActivity activity;

    PharmacyLoadCallback(ChoisePhamacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ParseObject> pharmacies, ParseException e) {
        this.handleLoadResult(pharmacies, e);
    }

    public void handleLoadResult(List<ParseObject> pharmacies, ParseException e) {
        // The refresh spinner is stopped for success and error alike.
        this.activity.refreshListView.setRefreshing(false);
        if (e == null) {
            // The first page replaces the list, so an empty refresh leaves it empty.
            if (this.activity.page == 0) {
                this.activity.adapter.clear();
            }

            // page counts the pages loaded so far and is raised before the next-page check below.
            ++this.activity.page;
            // While select-all is on, each newly loaded pharmacy is marked as chosen too, so the
            // selection also covers pages that arrive later.
            if (!pharmacies.isEmpty() && this.activity.allSelected) {
                Iterator iterator = pharmacies.iterator();

                while (iterator.hasNext()) {
                    ParseObject pharmacy = (ParseObject) iterator.next();
                    this.activity.setChoise(pharmacy, true);
                }
            }

            // A page of fewer than 10 items is treated as the last one for the list's load-more
            // state.
            if (pharmacies.size() < 10) {
                this.activity.refreshListView.setNoMoreData();
            } else {
                this.activity.refreshListView.setHasMoreData();
            }

            this.activity.adapter.addAll(pharmacies);
            this.activity.adapter.notifyDataSetChanged();
            // For example, with pageCount 3, page 1 gives 2 <= 3 and page 2 gives 3 <= 3, so
            // loading continues. After the third page, 4 > 3, so loading is cleared.
            if (this.activity.page + 1 <= this.activity.pageCount) {
                this.activity.loadPharmacies(false);
            } else {
                this.activity.loading = false;
            }
        } else {
            // On error, loading is cleared so a refresh can run again.
            this.activity.loading = false;
            ToastUtils.showToast(PinApplication.getInstance(), "暂无数据");
        }

    }
}
