/*
 * Completes the search-history lookup started by CategorySearchSubscriber. When no row matched, it
 * creates a PYSearchHistory row for the category and page; when one matched, it increments that
 * row's count. Either way the row is saved in the background.
 */
package com.dorsatra.dzpy.activity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseUser;

class SearchHistoryCallback implements GetCallback<ParseObject> {
	
	final CategorySearchSubscriber subscriber;
	
	SearchHistoryCallback(CategorySearchSubscriber subscriber) {
		this.subscriber = subscriber;
	}

	@Override
	public void done(ParseObject object, ParseException e) {
		saveSearchHistory(object, e);
	}

	public void saveSearchHistory(ParseObject history, ParseException e) {
		// OBJECT_NOT_FOUND is the normal no-match result of the lookup, so it falls through to
		// creating a row; any other error skips recording.
		if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
			return;
		}
		// A new row always stores the installation, but stores the user only when someone is
		// logged in; maxPage takes the activity's page at the moment the callback runs.
		if (history == null) {
			history = new ParseObject("PYSearchHistory");
            
            if (ParseUser.getCurrentUser() != null)
                history.put("user", ParseUser.getCurrentUser());

            history.put("installation", ParseInstallation.getCurrentInstallation());
            history.put("searchString", subscriber.activity.category);
            history.put("maxPage", subscriber.activity.page);
            
            history.saveInBackground();
        } else {
            // A repeat search of the same category and page count adds one to count on the
            // existing row.
            history.increment("count");
            history.saveInBackground();
        }
	}

}
