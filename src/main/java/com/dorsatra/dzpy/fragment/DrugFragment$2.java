package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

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
