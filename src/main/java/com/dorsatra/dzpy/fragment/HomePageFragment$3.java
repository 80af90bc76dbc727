package com.dorsatra.dzpy.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

/**
 * Pull-to-refresh listener that reruns the home page load.
 */
class HomePageFragment$3 implements OnRefreshListener {
    final HomePageFragment fragment;

    HomePageFragment$3(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 下拉时触发,主要是从服务器端刷新数据
     */
    public void onRefresh() {
        // While articles are still loading, this call does nothing.
        fragment.refreshData();
    }
}
