/*
 * Load-more hook for the reply list that calls loadReplies without touching pageIndex, unlike the
 * refresh listener, which resets it to 0.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class ReplyLoadMoreListener implements OnLoadMoreListener {
    final ReplyActivity activity;

    ReplyLoadMoreListener(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadReplies();
    }
}
