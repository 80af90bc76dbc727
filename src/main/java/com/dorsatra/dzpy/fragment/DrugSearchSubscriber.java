/*
 * Receives a query's result on the main thread, lowers the loading guard and spinner, and merges
 * the drugs into the list: a first page replaces it, and a later one appends. It then advances
 * page and sets whether more data can load. Finally it looks up a matching search-history record
 * and hands the lookup result to SearchHistoryGetCallback.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.parse.ParseInstallation;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import rx.Subscriber;

import java.util.List;

class DrugSearchSubscriber extends Subscriber<List<DrugItem>> {
    final DrugFragment fragment;

    DrugSearchSubscriber(DrugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
        fragment.loading = false;
        fragment.listView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable throwable) {
        // An error resets the guard and spinner, as completion does, and shows its message.
        fragment.loading = false;
        fragment.listView.setRefreshing(false);
        ToastUtils.showToast(fragment.activity, throwable.getMessage());
    }

    @Override
    public void onNext(List<DrugItem> list) {
        fragment.loading = false;
        fragment.listView.setRefreshing(false);
        // page 0 means a fresh search, so old rows and compare checks are dropped before adding.
        if (fragment.page == 0) {
            fragment.adapter.clear();
            fragment.checkedItems.clear();
        }
        fragment.loadingView.setVisibility(View.GONE);
        fragment.adapter.addAll(list);
        fragment.listView.notifyDataChanged(fragment.adapter);
        fragment.page++;
        // Example: with pageSize 20, a full page of 20 leaves load-more on, while 13 or 0 rows
        // mark the end.
        if (list.size() < fragment.pageSize) {
            fragment.listView.setNoMoreData();
        } else {
            fragment.listView.setHasMoreData();
        }
        // save search history
        ParseQuery historyQuery = new ParseQuery("PYSearchHistory");
        if (ParseUser.getCurrentUser() == null)
            historyQuery.whereEqualTo("installation", ParseInstallation.getCurrentInstallation());
        else
            historyQuery.whereEqualTo("user", ParseUser.getCurrentUser());
        historyQuery.whereEqualTo("searchString", fragment.keyword);
        // maxPage is the count after the increment, so the first page is looked up as 1.
        historyQuery.whereEqualTo("maxPage", fragment.page);
        historyQuery.getFirstInBackground(new SearchHistoryGetCallback(this));

    }
}
