/*
 * Loads the next page of moment search results for the saved keyword, using the same searchType
 * split as the editor listener.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class SearchMomentLoadMoreListener implements OnLoadMoreListener {
    final SearchMomentActivity activity;


    SearchMomentLoadMoreListener(SearchMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (this.activity.searchType == 1 || this.activity.searchType == 0) {
            // Passes false, the value the editor listener uses when the keyword is unchanged.
            this.activity.loadMoments(this.activity.keyword, false);
        } else {
            this.activity.searchInBackground(this.activity.keyword);
        }
    }
}
