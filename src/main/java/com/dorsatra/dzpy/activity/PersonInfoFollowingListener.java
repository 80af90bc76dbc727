/*
 * Opens FansAndFollowActivity for the profile's user with type 0. PersonInfoFansListener opens the
 * same screen with type 1, so this number selects which list appears. The user comes from the
 * static PersonInfoActivity.targetUser.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class PersonInfoFollowingListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    PersonInfoFollowingListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getActivity(), FansAndFollowActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("objectId", PersonInfoActivity.targetUser.getObjectId());
        activity.startActivity(intent);
    }
}
