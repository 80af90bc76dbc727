/*
 * Takes each loaded page of categories and merges it into the activity's list. Page 0 replaces the
 * list, sets header visibility and re-attaches the adapter; later pages are appended. Either way
 * the list is sorted, the more-data flag is set, pageIndex advances and swiped-open rows are
 * closed. Completion and error both clear the loading flag and the refresh spinner.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.DrugCategory;

import java.util.Collections;
import java.util.List;

class CategoryListSubscriber extends rx.Subscriber<List<DrugCategory>> {
    final StoreCateListActivity activity;

    CategoryListSubscriber(StoreCateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        activity.loading = false;
        activity.listView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable throwable) {
        activity.loading = false;
        activity.listView.setRefreshing(false);
    }

    @Override
    public void onNext(List<DrugCategory> categories) {
        if (categories != null) {
            if (activity.pageIndex == 0) {
                activity.categories = categories;
                if (activity.categories != null)
                    activity.headerView.setVisibility(activity.categories.size() > 0 ? View.VISIBLE : View.GONE);
                // Sorting uses DrugCategory's natural order, so rows from a later page can land
                // among earlier rows instead of at the end.
                Collections.sort(activity.categories);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.categories.addAll(categories);
                Collections.sort(activity.categories);
                activity.adapter.notifyDataSetChanged();
            }

            // Pages hold 20 items, the loader's limit; a short page of, say, 7 items marks the end
            // of the data.
            if (categories.size() < 20) {
                activity.listView.setNoMoreData();
            } else {
                activity.listView.setHasMoreData();
            }
            activity.pageIndex++;
            ((CategoryViewHolder)activity.adapter).closeAllItems();
        }
    }
}
