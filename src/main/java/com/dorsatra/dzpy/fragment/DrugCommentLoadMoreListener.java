/*
 * Forwards load-more events from the list to the fragment, which then fetches the next page at its
 * current offset.
 */
package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class DrugCommentLoadMoreListener
implements OnLoadMoreListener {

    final DrugCommentFragment fragment;

    DrugCommentLoadMoreListener(DrugCommentFragment fragment) {
    	super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadComments();
    }
}
