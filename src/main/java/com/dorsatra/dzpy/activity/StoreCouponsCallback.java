/*
 * Find callback that, on success, fills the store screen's activity list with a new RankAdapter
 * over the returned objects. On failure it shows the error message as a toast and leaves the list
 * unchanged.
 */
package com.dorsatra.dzpy.activity;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class StoreCouponsCallback implements FindCallback<ParseObject> {
    final StoreDetailActivity activity;

    StoreCouponsCallback(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ParseObject> o, ParseException e) {
        onCouponsLoaded(o, e);
    }

    public void onCouponsLoaded(List<ParseObject> list, ParseException e) {
        if (e == null) {
            activity.activityAdapter = new RankAdapter(activity, activity.getApplication());
            activity.activityAdapter.addAll(list);
            activity.activityList.setAdapter(activity.activityAdapter);
        } else {
            activity.showToast(e.getMessage());
        }
    }
}
