package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class CategorySearchRefreshListener2 implements OnRefreshListener {
	
	final CategorySearchActivity activity;
	
	CategorySearchRefreshListener2(CategorySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 0;
        activity.search(activity.sortKey, activity.priceOrder);
	}

}
