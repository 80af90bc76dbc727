/*
 * On pull-to-refresh, resets the fragment to page 0 and reloads, so the callback clears the old
 * rows before adding the fresh ones.
 */
package com.dorsatra.dzpy.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class DrugCommentRefreshListener
implements OnRefreshListener {

    final DrugCommentFragment fragment;

    DrugCommentRefreshListener(DrugCommentFragment fragment) {
    	super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 0;
        fragment.loadComments();
    }
}
