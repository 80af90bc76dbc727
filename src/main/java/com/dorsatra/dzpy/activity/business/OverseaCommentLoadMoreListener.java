/*
 * Load-more handler for OverseaCommentActivity's list that fetches nothing: every request
 * immediately marks the list as having no more data.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class OverseaCommentLoadMoreListener implements OnLoadMoreListener {
    final OverseaCommentActivity activity;

    OverseaCommentLoadMoreListener(OverseaCommentActivity overseacommentactivity) {
        activity = overseacommentactivity;
    }

    public void onLoadMore() {
        activity.listView.setNoMoreData();
    }
}
