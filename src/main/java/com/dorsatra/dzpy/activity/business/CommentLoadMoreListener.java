/*
 * Forwards the list's load-more event to the comment fragment, which starts the next page's query
 * unless one is already running.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class CommentLoadMoreListener implements OnLoadMoreListener {

	final ProductCommentFragment fragment;

	CommentLoadMoreListener(ProductCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.loadComments();
	}

}
