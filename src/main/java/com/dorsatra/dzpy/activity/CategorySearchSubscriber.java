/*
 * Receives the list emitted by the category search and applies it to CategorySearchActivity. Every
 * callback clears loading and the refresh spinner, and onError also shows a non-empty error
 * message. onNext fills the list, advances the page and looks up a matching PYSearchHistory row,
 * whose result goes to SearchHistoryCallback.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.View;

import com.dorsatra.dzpy.model.DrugItem;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

import rx.Subscriber;

class CategorySearchSubscriber extends Subscriber<List<DrugItem>> {

	final CategorySearchActivity activity;
	
	CategorySearchSubscriber(CategorySearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCompleted() {
		activity.loading = false;
        activity.listView.setRefreshing(false);
	}

	@Override
	public void onError(Throwable e) {
		activity.loading = false;
        activity.listView.setRefreshing(false);
		if (!TextUtils.isEmpty(e.getMessage()))
			activity.showToast(e.getMessage());
	}

	@Override
	public void onNext(List<DrugItem> t) {
		activity.loading = false;
        activity.listView.setRefreshing(false);
        // Page 0 means a new query, so old rows and compare selections are dropped; later pages
        // append.
        if (activity.page == 0) {
            activity.adapter.clear();
            activity.selectedItems.clear();
        }
        activity.bottomBar.setVisibility(View.GONE);
        activity.adapter.addAll(t);
        activity.listView.setAdapter(activity.adapter);
        // page is incremented before the history query, so maxPage equals the number of pages now
        // loaded, for example 1 after the first page.
        activity.page++;
        // A page shorter than pageSize is treated as the last one.
        if (t.size() < activity.pageSize) {
            activity.listView.setNoMoreData();
        } else {
            activity.listView.setHasMoreData();
        }
        
        // History is matched on the logged-in user if there is one, and on this installation
        // otherwise.
        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PYSearchHistory");
        if (ParseUser.getCurrentUser() == null) {
            query.whereEqualTo("installation", ParseInstallation.getCurrentInstallation());
        } else {
            query.whereEqualTo("user", ParseUser.getCurrentUser());
        }
        
        query.whereEqualTo("searchString", activity.category);
        query.whereEqualTo("maxPage", activity.page);
        query.getFirstInBackground(new SearchHistoryCallback(this));
	}

}
