/*
 * Forwards the list's load-more event to the activity's loadComments, which fetches the page after
 * the current counter.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class CommentListLoadMoreListener implements OnLoadMoreListener {
    final CommentListActivity activity;

    CommentListLoadMoreListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadComments();
    }

}
