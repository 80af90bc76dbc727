/*
 * Receives one page of product comments from the query started by the fragment's loadComments. It
 * clears the loading flag and the spinner, then appends the page to the adapter and advances the
 * page counter. On page 0 it first empties the adapter.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.ProductCommentItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class CommentsCallback implements FindCallback<com.dorsatra.dzpy.model.ProductCommentItem> {

	final ProductCommentFragment fragment;

	CommentsCallback(ProductCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void done(List<com.dorsatra.dzpy.model.ProductCommentItem> result, ParseException error) {
		onCommentsLoaded(result, error);
	}

	public void onCommentsLoaded(List<ProductCommentItem> data, ParseException e) {
		// This is cleared on success and on failure, so later refresh or load-more calls are not
		// blocked.
		fragment.loading = false;
		fragment.commentList.setRefreshing(false);
		if (e == null) {
			if (fragment.page == 0) {
				fragment.commentAdapter.clear();
				// first page shorter than a full page: nothing more to load
				if (data.size() < 10) {
					fragment.commentList.setNoMoreData();
				}
			}
			fragment.commentAdapter.addAll(data);
			fragment.commentList.notifyDataChanged(fragment.commentAdapter);
			// This is only incremented on success, so a failed page is asked for again at the same
			// offset.
			fragment.page++;
		} else {
			CommonUtils.ignoreError(e);
		}
	}

}
