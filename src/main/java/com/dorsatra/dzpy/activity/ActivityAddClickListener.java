/*
 * Add button of ActivityActivity. With flag 1 it opens ChainPublishActivity, passing on flag and
 * the objectId this screen was started with; otherwise it opens PublishActivity for
 * activity.pharmacyId.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class ActivityAddClickListener implements View.OnClickListener {
    final ActivityActivity activity;

    ActivityAddClickListener(ActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only flag 1 takes the chain route; any other value, 0 included, publishes for the
        // pharmacy.
        if (activity.flag == 1) {
            Intent intent = new Intent(activity.getActivity(), ChainPublishActivity.class);
            intent.putExtra("flag", activity.flag);
            intent.putExtra("objectId", activity.getIntent().getStringExtra("objectId"));
            activity.startActivity(intent);
        } else {
            PublishActivity.startWithPharmacy(activity.getActivity(), null, activity.pharmacyId);
        }
    }
}
