/*
 * Click handler that hands the follow/unfollow action for the shown profile to the activity's
 * toggleFollow.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class PersonInfoRefreshListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    PersonInfoRefreshListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFollow();
    }
}
