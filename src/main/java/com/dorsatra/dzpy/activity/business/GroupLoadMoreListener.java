package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

/**
 * Advances the page before loading. A non-zero page keeps existing rows.
 */
class GroupLoadMoreListener implements OnLoadMoreListener {

    final GroupListActivity activity;
    GroupLoadMoreListener(GroupListActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.page++;
        this.activity.loadGroups();
    }
}
