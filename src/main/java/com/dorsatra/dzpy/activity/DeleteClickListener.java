/*
 * Forwards a tap on a swipe row's delete button to the host screen's deleteActivity, passing the
 * row's PharmacyActivity and the position it had when the row was bound.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.PharmacyActivity;

class DeleteClickListener implements View.OnClickListener {
    final SwipeActivityAdapter adapter;
    final PharmacyActivity activity;
    final int position;

    DeleteClickListener(SwipeActivityAdapter adapter, PharmacyActivity activity, int position) {
        this.adapter = adapter;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.deleteActivity(activity,position);
    }
}
