/*
 * Asks FansAndFollowActivity for more rows when the list calls for them, by calling its loadData;
 * the paging state stays in the activity.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class FansAndFollowLoadMoreListener implements OnLoadMoreListener {
    final FansAndFollowActivity activity;

    FansAndFollowLoadMoreListener(FansAndFollowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadData();
    }
}
