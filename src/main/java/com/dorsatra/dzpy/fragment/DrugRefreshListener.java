/*
 * Listens for the swipe gesture on DrugFragment's list. Page, sort and data stay as they are, so
 * the last loaded results remain shown.
 */
package com.dorsatra.dzpy.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class DrugRefreshListener implements OnRefreshListener {
    final DrugFragment fragment;

    DrugRefreshListener(DrugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only hides the spinner; it loads nothing.
        fragment.listView.setRefreshing(false);
    }
}
