package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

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
