/*
 * Sends a tap on a swipe row's edit button to PublishActivity.start with that row's
 * PharmacyActivity, using the adapter's host screen as the launching context.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.PharmacyActivity;

class PublishButtonListener implements View.OnClickListener {
    final SwipeActivityAdapter adapter;
    final PharmacyActivity activity;

    PublishButtonListener(SwipeActivityAdapter adapter, PharmacyActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PublishActivity.start(adapter.activity.getActivity(),activity);
    }
}
