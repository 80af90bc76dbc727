package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

class PointExplainRefreshListener implements OnRefreshListener {
    final PointExplainActivity activity;

    PointExplainRefreshListener(PointExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.listView.setRefreshing(false);
    }
}
