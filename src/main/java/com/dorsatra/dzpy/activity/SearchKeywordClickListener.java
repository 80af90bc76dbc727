/*
 * Starts a search for the history keyword at the captured position, reaching the search activity
 * through the adapter's SearchKeywordsCallback.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class SearchKeywordClickListener implements View.OnClickListener {
    final SearchKeywordsAdapter adapter;
    final int position;

    SearchKeywordClickListener(SearchKeywordsAdapter a, int p) {
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.activity.startSearch(adapter.data.get(position));
    }
}
