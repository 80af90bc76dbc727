/*
 * Load-more handler for the user search list; it requests the next page using the current page
 * number, without resetting it.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class SearchMoreManRefreshListener implements OnLoadMoreListener {
    final SearchMoreManActivity activity;

    SearchMoreManRefreshListener(SearchMoreManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadUsers();
    }
}
