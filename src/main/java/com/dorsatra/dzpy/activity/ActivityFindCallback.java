/*
 * Receives the result of a Parse query for PharmacyActivity rows and applies it to the
 * ActivityListActivity that started it. done forwards to onActivitiesFound, which always stops the
 * refresh spinner and clears the loading flag first. On success it then either replaces the list
 * or appends a later page.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.PharmacyActivity;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class ActivityFindCallback implements FindCallback<PharmacyActivity> {
    final ActivityListActivity activity;

    ActivityFindCallback(ActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<PharmacyActivity> list, ParseException e) {
        onActivitiesFound(list, e);
    }

    public void onActivitiesFound(List<PharmacyActivity> activities, ParseException e) {
        activity.listView.setRefreshing(false);
        activity.loading = false;
        if (e == null) {
            // On page 0 the adapter is emptied, refilled and reattached. A failed query (e
            // non-null) leaves the shown list as it was.
            if(activity.page==0){
                activity.adapter.clear();
                activity.adapter.addAll(activities);
                activity.listView.setAdapter(activity.adapter);
            }else{
                // page only advances when a later page brought rows, so an empty result keeps the
                // counter where it is.
                if(activities.size()>0){
                    activity.page++;
                    activity.adapter.addAll(activities);
                    activity.listView.notifyDataChanged(activity.adapter);
                }
            }
        }
    }
}
