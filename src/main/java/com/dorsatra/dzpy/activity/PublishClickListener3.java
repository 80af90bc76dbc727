package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.PharmacyActivity;

class PublishClickListener3 implements View.OnClickListener {
    final SwipeActivityAdapter adapter;
    final PharmacyActivity activity;

    PublishClickListener3(SwipeActivityAdapter adapter, PharmacyActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tapping the card opens the publish screen with this item, the same target as the edit
        // button.
        PublishActivity.start(adapter.activity.getActivity(),activity);
    }
}
