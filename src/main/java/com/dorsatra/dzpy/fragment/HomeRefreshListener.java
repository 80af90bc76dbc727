/*
 * Passes the list's pull-to-refresh gesture to the fragment's refreshData, which ignores it while
 * an article query is pending.
 */
package com.dorsatra.dzpy.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class HomeRefreshListener implements OnRefreshListener {
    final HomePageFragment fragment;

    HomeRefreshListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 下拉时触发,主要是从服务器端刷新数据
     */
    public void onRefresh() {
        fragment.refreshData();
    }
}
