/*
 * Fills the search history card from a keyword query. On success with rows, historyList is cleared
 * and refilled with the "keywords" field of at most the first 8 rows (12 rows give 8), and a new
 * adapter is set. An empty result or an error leaves the previous history in place.
 */
package com.dorsatra.dzpy.activity;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class SearchKeywordsCallback implements FindCallback<ParseObject> {
    final SearchActivity activity;

    SearchKeywordsCallback(SearchActivity a) {
        activity = a;
    }

    @Override
    public void done(List<ParseObject> lists, ParseException e) {
        if (e == null) {
            if (lists.size() > 0) {
                activity.historyList.clear();
                for (int i = 0;
                     i < (lists.size() > 8 ? 8 : lists.size());
                     i++) {
                    activity.historyList.add(lists.get(i).getString(
                            "keywords"));
                }
                activity.cardHistory
                        .setAdapter(new SearchKeywordsAdapter(this, activity.getApplication(), activity.historyList));
            }
        }
    }
}
