package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

class OverseaCommentRefreshListener implements OnRefreshListener {
    final OverseaCommentActivity activity;

    OverseaCommentRefreshListener(OverseaCommentActivity overseacommentactivity) {
        activity = overseacommentactivity;
    }

    /**
     * Only redraws the list and stops the refresh indicator. No data is fetched here.
     */
    public void onDataRefreshed() {
        activity.adapter.notifyDataSetChanged();
        activity.listView.setRefreshing(false);
    }
}
