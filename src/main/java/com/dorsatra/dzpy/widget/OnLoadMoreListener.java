package com.dorsatra.dzpy.widget;

/**
 * Called when a list reaches its last item: by LoadMoreScrollListener for a LoadMoreRecyclerView,
 * and by SwipeRefreshListView.
 */
public interface OnLoadMoreListener {
	void onLoadMore();
}
