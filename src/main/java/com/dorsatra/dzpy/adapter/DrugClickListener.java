/*
 * Keeps a feed row's adapter, for its context, and the row's item, whose drug it opens when
 * tapped.
 */
package com.dorsatra.dzpy.adapter;

import android.app.Activity;
import android.view.View;

import com.dorsatra.dzpy.activity.DrugDetailActivity;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.model.FeedItem;

/**
 * Drug tag of a feed row: opens the feed's "drug" in DrugDetailActivity.
 */
class DrugClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedItem item;

    DrugClickListener(FeedAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Both casts throw ClassCastException unless the context is an Activity and "drug" is a
        // DrugItem.
        DrugDetailActivity.launch((Activity) adapter.context, (DrugItem) item.getParseObject("drug"));
    }
}
