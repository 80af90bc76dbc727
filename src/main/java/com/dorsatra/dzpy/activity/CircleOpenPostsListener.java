/*
 * Opens PostsActivity for the circle held in the static CircleListActivity.circleItem, passing its
 * objectId as circleId and its name as name.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.utils.CommonUtils;

class CircleOpenPostsListener implements View.OnClickListener {
    final CircleListActivity activity;

    CircleOpenPostsListener(CircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Posts open only when checkLoginOrRedirect returns false for this activity; otherwise
        // nothing is started here.
        if (!CommonUtils.checkLoginOrRedirect(this.activity.getActivity())) {
            Intent intent = new Intent(this.activity, PostsActivity.class);
            intent.putExtra("circleId", CircleListActivity.circleItem.getObjectId());
            intent.putExtra("name", CircleListActivity.circleItem.getName());
            this.activity.startActivity(intent);
        }

    }
}
