/*
 * Saves a search-history record for the fragment's keyword and page count. It creates one when the
 * lookup found none and otherwise increments the record's count.
 */
package com.dorsatra.dzpy.fragment;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseUser;

class SearchHistoryGetCallback implements GetCallback<ParseObject> {
    final DrugSearchSubscriber subscriber;

    SearchHistoryGetCallback(DrugSearchSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void done(ParseObject result, ParseException throwable) {
        saveSearchHistory(result, throwable);
    }

    public void saveSearchHistory(ParseObject searchHistory, ParseException e) {
        // Parse reports an empty getFirst as OBJECT_NOT_FOUND, which is treated as no record; any
        // other error skips saving.
        if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
            return;
        }
        if (searchHistory == null) {
            // Keyword and page are read from the fragment when this runs. The installation is
            // always stored, plus the user when one is signed in.
            ParseObject history = new ParseObject("PYSearchHistory");
            if (ParseUser.getCurrentUser() != null)
                history.put("user", ParseUser.getCurrentUser());
            history.put("installation", ParseInstallation.getCurrentInstallation());
            history.put("searchString", subscriber.fragment.keyword);
            history.put("maxPage", subscriber.fragment.page);
            history.saveInBackground();
        } else {
            searchHistory.increment("count");
            searchHistory.saveInBackground();
        }
    }
}
