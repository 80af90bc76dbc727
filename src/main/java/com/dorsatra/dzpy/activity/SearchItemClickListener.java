package com.dorsatra.dzpy.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        String text = activity.suggestionAdapter.getItem(arg2);
        // Recorded first so the text watcher's task skips re-querying suggestions for this text.
        activity.pendingKeyword = text;
        activity.searchInput.dismissDropDown();
        activity.startSearch(text);
    }
}
