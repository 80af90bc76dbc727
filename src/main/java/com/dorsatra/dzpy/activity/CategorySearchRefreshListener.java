/*
 * On pull to refresh, this resets page to 0 before searching again with the current sortKey and
 * priceOrder, so the results start over.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class CategorySearchRefreshListener implements OnRefreshListener {
	
	final CategorySearchActivity activity;
	
	CategorySearchRefreshListener(CategorySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 0;
        activity.search(activity.sortKey, activity.priceOrder);
	}

}
