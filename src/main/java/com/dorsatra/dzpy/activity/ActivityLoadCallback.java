/*
 * Applies one page of query results to the host's list: it stops the refresh spinner and clears
 * the loading flag, then on success appends the rows, replacing the old ones first when the page
 * counter is 0, and advances the counter.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.PharmacyActivity;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class ActivityLoadCallback implements FindCallback<PharmacyActivity> {
    final ActivityActivity activity;

    ActivityLoadCallback(ActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<PharmacyActivity> result, ParseException error) {
        onActivitiesLoaded(result, error);
    }

    public void onActivitiesLoaded(List<PharmacyActivity> list, ParseException e) {
        activity.listView.setRefreshing(false);
        activity.loading = false;
        if (e == null) {
            // A page shorter than pageSize marks the end: with pageSize 10, a result of 7 rows
            // disables load-more, and 10 rows keeps it on.
            if (list.size() < activity.pageSize) {
                activity.listView.setNoMoreData();
            } else {
                activity.listView.setHasMoreData();
            }
            if (activity.page == 0) {
                activity.activities.clear();
            }
            activity.page++;
            activity.activities.addAll(list);
            activity.listView.notifyDataChanged(activity.adapter);
        } else {
            activity.showToast("加载失败，请稍后重试!");
        }
    }
}
