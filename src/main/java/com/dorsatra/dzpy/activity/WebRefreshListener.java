package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class WebRefreshListener implements android.support.v4.widget.cm {
    final WebActivity activity;
    final SwipeRefreshLayout refreshLayout;

    WebRefreshListener(WebActivity activity, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void a() {
        activity.webView.reload();
        refreshLayout.setRefreshing(false);
    }
}
