package com.dorsatra.dzpy.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh handler. MessageFragment$12 stops the spinner.
 */
class MessageFragment$1 implements SwipeRefreshLayout.OnRefreshListener {
    final MessageFragment fragment;

    MessageFragment$1(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {
        this.fragment.loadMessages();
    }
}
