/*
 * Pull-to-refresh handler that goes back to the first page, reloads the category list and reloads
 * the activity's counts.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class CategoryRefreshListener implements OnRefreshListener {
    final StoreCateListActivity activity;

    CategoryRefreshListener(StoreCateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 0;
        activity.loadCategories();
        activity.loadCounts();
    }
}
