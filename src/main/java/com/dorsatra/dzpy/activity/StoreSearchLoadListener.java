/*
 * Handles paged map place search results for the store search screen. It clears the searching flag
 * and the refresh indicator, then sets the list's more-data state. It creates the adapter on first
 * use, replaces or appends the rows, and moves the page counter forward.
 */
package com.dorsatra.dzpy.activity;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

class StoreSearchLoadListener implements PoiSearch.OnPoiSearchListener {
    final StoreSearchActivity activity;

    StoreSearchLoadListener(StoreSearchActivity activity) {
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
        // A null or empty result ends paging but leaves the rows and page number alone, so a
        // refresh that returns nothing keeps the old rows on screen.
        if ((pois == null) || (pois.size() <= 0)) {
            this.activity.resultList.setNoMoreData();
            return;
        }
        // fewer than a full page of 20 means there is nothing more to load
        if (pois.size() < 20) {
            this.activity.resultList.setNoMoreData();
        } else {
            this.activity.resultList.setHasMoreData();
        }
        if (this.activity.adapter == null) {
            this.activity.adapter = new StoreSearchAdapter(this.activity, this.activity.getApplication());
            this.activity.resultList.setAdapter(this.activity.adapter);
        }
        // Page 0 means a fresh search, so earlier rows are dropped first. For example, pageNum 0
        // with 20 results shows those 20 rows and moves to page 1, while pageNum 1 appends its
        // rows after them.
        if (this.activity.pageNum == 0) {
            this.activity.adapter.clear();
        }
        this.activity.adapter.addAll(pois);
        this.activity.resultList.notifyDataChanged(this.activity.adapter);
        StoreSearchActivity searchActivity = this.activity;
        // The counter moves forward only after rows are added, so the next request asks for the
        // following page.
        searchActivity.pageNum = (1 + searchActivity.pageNum);
    }
}
