package com.dorsatra.dzpy.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class DrugFragment$2 implements OnRefreshListener {
    final DrugFragment fragment;

    DrugFragment$2(DrugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only hides the spinner; it loads nothing.
        fragment.listView.setRefreshing(false);
    }
}
