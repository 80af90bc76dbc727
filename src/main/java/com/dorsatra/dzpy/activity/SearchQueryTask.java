/*
 * Runs the suggestion lookup for the current search text. It matches PYDrug rows whose name or
 * pinYinName contains the text, orders them by smartRank ascending, caps them at 10 and passes
 * them to SearchSuggestionCallback.
 */
package com.dorsatra.dzpy.activity;

import android.text.Editable;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Arrays;

class SearchQueryTask implements Runnable {
    final SearchTextWatcher watcher;
    final Editable text;

    SearchQueryTask(SearchTextWatcher w, Editable e) {
        watcher = w;
        text = e;
    }

    @Override
    public void run() {
        // The first run only sets the searching flag and queries nothing. Later runs query unless
        // the text is empty or equals pendingKeyword, which is then updated so the same text is
        // not queried twice in a row.
        if (!watcher.activity.searching) {
            watcher.activity.searching = true;
        } else {
            String keyword = text.toString();
            if (keyword.length() == 0) {
            } else {
                if (watcher.activity.pendingKeyword == null || !watcher.activity.pendingKeyword.equals(keyword)) {
                    watcher.activity.pendingKeyword = keyword;
                    ParseQuery<ParseObject> query = ParseQuery.getQuery("PYDrug");
                    query.whereContains("pinYinName", keyword);
                    ParseQuery<ParseObject> nameQuery = ParseQuery.getQuery("PYDrug");
                    nameQuery.whereContains("name", keyword);
                    ParseQuery<ParseObject> mainQuery = ParseQuery.or(Arrays.asList(nameQuery, query));
                    mainQuery.orderByAscending("smartRank");
                    mainQuery.setLimit(10);
                    mainQuery.findInBackground(new SearchSuggestionCallback(this));
                }
            }
        }
    }
}
