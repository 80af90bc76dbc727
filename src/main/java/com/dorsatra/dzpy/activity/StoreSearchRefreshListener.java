package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

class StoreSearchRefreshListener implements OnRefreshListener {
    final StoreSearchActivity activity;

    StoreSearchRefreshListener(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.resultList.setRefreshing(false);
    }
}
