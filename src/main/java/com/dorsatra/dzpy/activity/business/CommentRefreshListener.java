/*
 * Handles pull-to-refresh by resetting the fragment's page counter to 0 before reloading, so the
 * query skips no rows and the callback clears the adapter first.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class CommentRefreshListener implements OnRefreshListener {

	final ProductCommentFragment fragment;

	CommentRefreshListener(ProductCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.page = 0;
		fragment.loadComments();
	}

}
