/*
 * Handles map place search results for the store search screen in the same way as the load-more
 * listener. It clears the searching state, creates and attaches the adapter if needed, sets the
 * more-data state from the page size, replaces rows on page 0 or appends them, and moves the page
 * forward.
 */
package com.dorsatra.dzpy.activity;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

class StoreSearchResultListener implements PoiSearch.OnPoiSearchListener {
    final StoreSearchActivity activity;

    StoreSearchResultListener(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int code) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        this.activity.searching = false;
        this.activity.resultList.setRefreshing(false);
        List pois = (result == null) ? null : result.getPois();
        // With no results, the rows, the adapter and pageNum all stay as they were; only the list
        // is marked as having no more data.
        if ((pois == null) || (pois.size() <= 0)) {
            this.activity.resultList.setNoMoreData();
            return;
        }
        if (this.activity.adapter == null) {
            // The adapter is created here and not at screen setup, so it is attached only once a
            // search has returned places.
            this.activity.adapter = new StoreSearchAdapter(this.activity, this.activity.getApplication());
            this.activity.resultList.setAdapter(this.activity.adapter);
        }
        // fewer than a full page of 20 means there is nothing more to load
        if (pois.size() < 20) {
            this.activity.resultList.setNoMoreData();
        } else {
            this.activity.resultList.setHasMoreData();
        }
        // For example, with pageNum 0 and 20 places, the old rows are cleared and more data stays
        // on. With pageNum 2 and 7 places, the rows are appended and paging stops.
        if (this.activity.pageNum == 0) {
            this.activity.adapter.clear();
        }
        this.activity.adapter.addAll(pois);
        this.activity.resultList.notifyDataChanged(this.activity.adapter);
        StoreSearchActivity searchActivity = this.activity;
        // The page moves forward only on a non-empty result, so a failed or empty search repeats
        // the same page next time.
        searchActivity.pageNum = (1 + searchActivity.pageNum);
    }
}
