/*
 * Watches a LoadMoreRecyclerView and fires that view's load-more listener once when scrolling
 * comes to rest with the last item on screen. After that, canLoadMore stays false, so later idle
 * events do nothing until something sets it back to true.
 */
package com.dorsatra.dzpy.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorsatra.dzpy.utils.LogUtils;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
	final LoadMoreRecyclerView recyclerView;

	LoadMoreScrollListener(LoadMoreRecyclerView recyclerView) {
		super();
		this.recyclerView = recyclerView;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// Runs when canLoadMore is set and scrolling stops, and clears canLoadMore when load more
		// fires. The cast needs a LinearLayoutManager.
		if (this.recyclerView.canLoadMore && newState == RecyclerView.SCROLL_STATE_IDLE) {
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
			int totalItemCount = layoutManager.getItemCount();
			LogUtils.logError("zhao", "lastVisibleItem=" + lastVisibleItem + "...totalItemCount=" + totalItemCount);
			// With 20 items the last index is 19, so load more fires only when
			// findLastVisibleItemPosition returns 19. With no listener set, canLoadMore stays
			// true.
			if (lastVisibleItem == (totalItemCount - 1) && this.recyclerView.listener != null) {
				this.recyclerView.canLoadMore = false;
				this.recyclerView.listener.onLoadMore();
			}
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
	}

}
