/*
 * Handles each page of collection records returned by the server query and merges it into the list
 * shown by the activity.
 */
package com.dorsatra.dzpy.activity;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Iterator;
import java.util.List;

class CollectQueryCallback implements
		FindCallback<ParseObject> {

	final CollectActivity activity;

	CollectQueryCallback(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(List<ParseObject> objects, ParseException e) {
		loadResults(objects, e);
	}

	/**
	 * The refreshing and loading flags are reset first so they clear even on error; with an error
	 * or a null result nothing else changes.
	 */
	public void loadResults(List<ParseObject> objects, ParseException e) {
		activity.refreshListView.setRefreshing(false);
		activity.loading = false;
		if (e == null && objects != null) {
			if (objects.size() > 0) {
				// More data is assumed while pages come back full, e.g. pageSize 10 with 10
				// results; the count is taken before records without a drug are removed below.
				if (objects.size() < activity.pageSize) {
					activity.refreshListView.setNoMoreData();
				} else {
					activity.refreshListView.setHasMoreData();
				}
				// 去掉没有关联药品的收藏
				for (Iterator<ParseObject> iter = objects.iterator(); iter
						.hasNext();) {
					ParseObject v = iter.next();
					if (v.getParseObject("drug") == null) {
						iter.remove();
					}
				}
				// Page 0 means a refresh, so earlier rows are replaced rather than appended to.
				if (activity.page == 0) {
					activity.adapter.clearItems();
				}
				activity.adapter.addItems(objects);
				activity.refreshListView.setAdapter(activity.adapter);
				activity.page ++;
			} else {
				// An empty first page still clears the old rows so the list shows nothing.
				if (activity.page == 0) {
					activity.adapter.clearItems();
					activity.refreshListView.setAdapter(activity.adapter);
				}
				activity.refreshListView.setNoMoreData();
			}
		}
	}
}
