/*
 * Forwards each pull-to-refresh gesture to MessageFragment.loadMessages and keeps no state beyond
 * that fragment.
 */
package com.dorsatra.dzpy.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh handler. FollowMessageCallback stops the spinner.
 */
class MessageTabRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MessageFragment fragment;

    MessageTabRefreshListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {
        this.fragment.loadMessages();
    }
}
