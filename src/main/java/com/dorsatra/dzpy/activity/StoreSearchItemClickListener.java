/*
 * Passes a tap on a search result row to the search activity's count query, with the place
 * captured when the row was bound.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.amap.api.services.core.PoiItem;

class StoreSearchItemClickListener implements View.OnClickListener {
    final StoreSearchAdapter adapter;
    final PoiItem item;

    StoreSearchItemClickListener(StoreSearchAdapter adapter, PoiItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.countPharmacyMembers(this.item);
    }
}
