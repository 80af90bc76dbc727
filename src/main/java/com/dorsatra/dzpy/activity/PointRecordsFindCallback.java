/*
 * Merges one page of point records into PointActivity's list. On page 0 (a first load or a
 * refresh) it refreshes the points total and clears the adapter before adding rows. It uses
 * pageSize to decide whether more data exists, and moves the page index forward only when rows
 * arrived.
 */
package com.dorsatra.dzpy.activity;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class PointRecordsFindCallback implements FindCallback<ParseObject> {
    final PointActivity activity;

    PointRecordsFindCallback(PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ParseObject> parseObjects, ParseException exception) {
        handleRecords(parseObjects, exception);
    }

    public void handleRecords(List<ParseObject> parseObjects, ParseException e) {
        // Checked before page is incremented below, so only the load of the first page refreshes
        // the total.
        if (activity.page == 0)
            activity.refreshPoints();
        // The indicator and the loading flag are reset before the error check, so another load can
        // start even after a failure.
        activity.listView.setRefreshing(false);
        activity.loading = false;
        if (e == null) {
            if (activity.page == 0) {
                activity.adapter.clear();
            }
            // Example with pageSize 20: 20 rows means there may be more; 7 rows or 0 rows means
            // there is no more data.
            if (parseObjects.size() < activity.pageSize) {
                activity.listView.setNoMoreData();
            } else {
                activity.listView.setHasMoreData();
            }
            // An empty page leaves both the page index and the list unchanged.
            if (parseObjects.size() > 0) {
                activity.page++;
                activity.adapter.addAll(parseObjects);
                activity.listView.notifyDataChanged(activity.adapter);

            }
        }
    }
}
