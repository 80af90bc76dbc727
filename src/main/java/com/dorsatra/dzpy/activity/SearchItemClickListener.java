/*
 * Runs a search for the suggestion tapped in the drop-down. It first stores the suggestion as
 * pendingKeyword, so a suggestion query for that same text is skipped, and closes the drop-down.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        String text = activity.suggestionAdapter.getItem(position);
        activity.pendingKeyword = text;
        activity.searchInput.dismissDropDown();
        activity.startSearch(text);
    }
}
