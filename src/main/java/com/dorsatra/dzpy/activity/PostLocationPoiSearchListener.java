/*
 * Applies a POI search result to the location list. It clears the searching flag and the refresh
 * indicator, marks whether more data may exist, empties the list when pageNum is 0, and appends
 * results while advancing pageNum when the page had items.
 */
package com.dorsatra.dzpy.activity;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

class PostLocationPoiSearchListener implements PoiSearch.OnPoiSearchListener {
    final PostLocationActivity activity;

    PostLocationPoiSearchListener(PostLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        activity.searching = false;
        activity.listView.setRefreshing(false);
        // A null result counts as an empty page; the result code is not checked.
        List<PoiItem> pois = result != null ? result.getPois() : null;
        // Any non-empty page marks more data, even a page of one item; only an empty or missing
        // page marks the end.
        if (pois != null && pois.size() >= 1) {
            activity.listView.setHasMoreData();
        } else {
            activity.listView.setNoMoreData();
        }
        // The clear happens even when no results came back, so a new search with no matches leaves
        // the list empty.
        if (activity.pageNum == 0)
            activity.poiItems.clear();
        if (pois != null && pois.size() > 0) {
            activity.poiItems.addAll(pois);
            activity.adapter.notifyDataSetChanged();
            activity.pageNum++;
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rcode) {
        // A single-item search result only clears the searching flag; nothing else changes.
        activity.searching = false;
    }
}
