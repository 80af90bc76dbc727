package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

/**
 * Loads the page that the find callback advanced to. A non-zero page keeps existing rows.
 */
class GroupLoadMoreListener implements OnLoadMoreListener {

    final GroupListActivity activity;
    GroupLoadMoreListener(GroupListActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadGroups();
    }
}
