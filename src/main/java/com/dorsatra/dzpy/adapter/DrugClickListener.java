package com.dorsatra.dzpy.adapter;

import android.app.Activity;
import android.view.View;

import com.dorsatra.dzpy.activity.DrugDetailActivity;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.model.FeedItem;

/**
 * Drug tag: opens the post's "drug" pointer, which must hold a DrugItem for the cast.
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
        DrugDetailActivity.launch((Activity) adapter.context, (DrugItem) item.getParseObject("drug"));
    }
}
