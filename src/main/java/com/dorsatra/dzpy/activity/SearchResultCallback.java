/*
 * Handles one page of moment or question search results from Parse for the moment search screen.
 * On success it builds a fresh adapter when page is 0, appends the rows, advances page and sets
 * the load-more state. On error it only clears loading. Refreshing is stopped in both cases.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.adapter.FeedAdapter;
import com.dorsatra.dzpy.adapter.QuestionListAdapter;
import com.parse.ParseObject;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class SearchResultCallback implements FindCallback<ParseObject> {
    final SearchMomentActivity activity;
    /**
     * When set, success also starts a user search for the same keyword, and loading is not reset
     * here.
     */
    final private boolean clear;
    final private String keyword;


    SearchResultCallback(SearchMomentActivity activity, boolean clear, String keyword) {
        this.activity = activity;
        this.clear = clear;
        this.keyword = keyword;
    }


    public void done(List<ParseObject> list, ParseException e) {
        this.activity.momentList.setRefreshing(false);
        if (e == null) {
            if (clear) {
                this.activity.searchUsers(keyword);
            } else {
                this.activity.loading = false;
            }
            // The adapter kind follows searchType: type 1 gets QuestionListAdapter, and any other
            // type gets FeedAdapter.
            if (this.activity.page == 0) {
                if (this.activity.searchType == 1) {
                    this.activity.momentAdapter = new QuestionListAdapter(this.activity.getActivity());
                    this.activity.momentList.setAdapter(this.activity.momentAdapter);
                } else {
                    this.activity.momentAdapter = new FeedAdapter(this.activity.getActivity());
                    this.activity.momentList.setAdapter(this.activity.momentAdapter);
                }
            }
            this.activity.momentAdapter.addAll(list);
            this.activity.momentList.notifyDataChanged(this.activity.momentAdapter);
            // Page advances after the rows are shown. For example, 10 rows on page 0 set page to 1
            // and keep load-more on, while 3 rows stop it.
            this.activity.page = 1 + this.activity.page;
            if (list.size() < 10) {
                this.activity.momentList.setNoMoreData();
                return;
            } else {
                this.activity.momentList.setHasMoreData();
                return;
            }
        } else {
            // Page is left unchanged on error, so the next load asks for the same page again.
            this.activity.loading = false;
            return;
        }
    }
}
