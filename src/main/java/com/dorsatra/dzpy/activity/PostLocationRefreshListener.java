/*
 * Load-more handler that runs searchPoi again with the activity's current keyword.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class PostLocationRefreshListener implements OnLoadMoreListener {
    final PostLocationActivity activity;

    PostLocationRefreshListener(PostLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.searchPoi(activity.keyword);
    }
}
