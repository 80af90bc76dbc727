/*
 * Requests more search results when the list asks to load more, passing the activity's current
 * sortKey and priceOrder; paging is left to search.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class CategorySearchLoadMoreListener implements OnLoadMoreListener {
    final CategorySearchActivity activity;

    CategorySearchLoadMoreListener(CategorySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.search(activity.sortKey, activity.priceOrder);
    }
}
