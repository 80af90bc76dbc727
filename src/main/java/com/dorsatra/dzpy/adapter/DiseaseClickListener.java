package com.dorsatra.dzpy.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.IllActivity;
import com.dorsatra.dzpy.model.FeedItem;

/**
 * Illness tag of a feed row: opens IllActivity with the feed's ill's "illId" as extra "value".
 */
class DiseaseClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedItem item;

    DiseaseClickListener(FeedAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, IllActivity.class);
        intent.putExtra("value", item.getParseObject("ill").getInt("illId"));
        adapter.context.startActivity(intent);
    }
}
