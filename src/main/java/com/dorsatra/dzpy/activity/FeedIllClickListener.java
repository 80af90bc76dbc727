/*
 * Starts IllActivity with the integer "illId" of the static feed's "ill" object as the "value"
 * extra, so the feed must carry an "ill" pointer.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class FeedIllClickListener implements View.OnClickListener {
    final FeedDetailActivity activity;

    FeedIllClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity.getActivity(), IllActivity.class);
        i.putExtra("value", FeedDetailActivity.feedItem.getParseObject("ill").getInt("illId"));
        activity.startActivity(i);
    }
}
