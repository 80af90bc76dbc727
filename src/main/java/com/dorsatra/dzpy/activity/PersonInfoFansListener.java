/*
 * Opens FansAndFollowActivity for the profile's user with type 1. PersonInfoFollowingListener
 * opens the same screen with type 0, so this number selects which list appears. The user comes
 * from the static PersonInfoActivity.targetUser.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class PersonInfoFansListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    PersonInfoFansListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getActivity(), FansAndFollowActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("objectId", PersonInfoActivity.targetUser.getObjectId());
        activity.startActivity(intent);
    }
}
