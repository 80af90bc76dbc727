package com.dorsatra.dzpy.widget;

/**
 * Called by LoadMoreScrollListener when the list reaches its last item.
 */
public interface OnLoadMoreListener {
	void onLoadMore();
}
