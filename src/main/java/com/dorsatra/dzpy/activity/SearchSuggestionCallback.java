/*
 * Turns suggestion results into the search input's drop-down. Each row's "name" is copied into
 * hotKeywords, which is wrapped in a new simple-list ArrayAdapter, stored as suggestionAdapter and
 * shown at once.
 */
package com.dorsatra.dzpy.activity;

import android.widget.ArrayAdapter;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class SearchSuggestionCallback implements FindCallback<ParseObject> {
    final SearchQueryTask task;

    SearchSuggestionCallback(SearchQueryTask t) {
        task = t;
    }

    @Override
    public void done(List<ParseObject> list, ParseException e) {
        if (e == null) {
            // Results are dropped on error, when empty, or when the activity is finishing by the
            // time the background query returns, so no drop-down opens on a closing screen.
            if (list.size() > 0 && !task.watcher.activity.isFinishing()) {
                task.watcher.activity.hotKeywords = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    task.watcher.activity.hotKeywords[i] = list.get(i).getString(
                            "name");
                }
                task.watcher.activity.suggestionAdapter = new ArrayAdapter<String>(
                        task.watcher.activity,
                        android.R.layout.simple_list_item_1,
                        task.watcher.activity.hotKeywords);
                task.watcher.activity.searchInput
                        .setAdapter(task.watcher.activity.suggestionAdapter);
                task.watcher.activity.searchInput.showDropDown();
            }
        }
    }
}
