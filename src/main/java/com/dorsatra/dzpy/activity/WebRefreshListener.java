/*
 * Pull-to-refresh for the web page: it reloads the web view and hides the spinner straight away,
 * because reload only starts the load and does not wait for it to finish.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class WebRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final WebActivity activity;
    final SwipeRefreshLayout refreshLayout;

    WebRefreshListener(WebActivity activity, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onRefresh() {
        activity.webView.reload();
        refreshLayout.setRefreshing(false);
    }
}
