/*
 * Opens the publish screen for one PharmacyActivity when its card in the swipeable list is tapped,
 * using the adapter's host screen as the launching context.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.PharmacyActivity;

class ActivityCardClickListener implements View.OnClickListener {
    final SwipeActivityAdapter adapter;
    final PharmacyActivity activity;

    ActivityCardClickListener(SwipeActivityAdapter adapter, PharmacyActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PublishActivity.start(adapter.activity.getActivity(),activity);
    }
}
