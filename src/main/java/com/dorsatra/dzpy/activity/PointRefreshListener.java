package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

class PointRefreshListener implements OnRefreshListener {
    final PointActivity activity;

    PointRefreshListener(PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        activity.loadPoints();
        activity.listView.setRefreshing(false);
    }
}
