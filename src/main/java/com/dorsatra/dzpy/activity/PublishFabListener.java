/*
 * Chooses the publish screen for ActivityListActivity's floating button by the screen's flag. Flag
 * 1 opens ChainPublishActivity with the flag and the objectId extra this screen was started with.
 * Any other value opens PublishActivity for the screen's pharmacyId with no existing activity.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class PublishFabListener implements View.OnClickListener {
    final ActivityListActivity activity;

    PublishFabListener(ActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.flag == 1){
            Intent intent = new Intent(activity.getActivity(), ChainPublishActivity.class);
            intent.putExtra("flag",activity.flag);
            intent.putExtra("objectId",activity.getIntent().getStringExtra("objectId"));
            activity.startActivity(intent);
        }else{
            PublishActivity.startWithPharmacy(activity.getActivity(),null,activity.pharmacyId);
        }
    }
}
