package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

class SearchMoreManReloadListener implements OnRefreshListener {
    final SearchMoreManActivity activity;


    SearchMoreManReloadListener(SearchMoreManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        // Resets to page 0 first so the load starts over and the list is cleared.
        this.activity.page = 0;
        this.activity.loadUsers();
    }
}
