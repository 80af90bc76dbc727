/*
 * Starts a search for the suggestion at the position captured when SearchSuggestionAdapter built
 * its row.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class SearchSuggestionClickListener implements View.OnClickListener {
    final SearchSuggestionAdapter adapter;
    final int position;

    SearchSuggestionClickListener(SearchSuggestionAdapter a, int p) {
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.startSearch(adapter.data.get(position));
    }
}
