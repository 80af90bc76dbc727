/*
 * Forwards the list's load-more request to the activity, which fetches the next page using its
 * current page counter.
 */
package com.dorsatra.dzpy.activity;

class CollectLoadMoreListener implements
		com.dorsatra.dzpy.widget.OnLoadMoreListener {

	final CollectActivity activity;

	CollectLoadMoreListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadCollections();
	}
}
