/*
 * Opens the circle list for the feed shown on the detail screen, casting the static feed's
 * "circle" pointer to CircleItem.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.CircleItem;

class CircleClickListener implements View.OnClickListener {
    final FeedDetailActivity activity;

    CircleClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CircleListActivity.start(activity.getActivity(), (CircleItem) FeedDetailActivity.feedItem.getParseObject("circle"));
    }
}
