/*
 * Handles a tap on the followed icon set by CollectStateCallback by asking the activity to refresh
 * its follow state.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class FavoriteOnClickListener implements View.OnClickListener {
    final CollectStateCallback parent;

    FavoriteOnClickListener(CollectStateCallback parent) {

        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.refreshFollowState();
    }
}
