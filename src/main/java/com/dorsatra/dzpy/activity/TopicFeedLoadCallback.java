/*
 * Applies a page of topic feeds to the detail list. It clears the refresh indicator and the
 * loading flag, and replaces the rows on page 0 or appends them otherwise. It then moves the page
 * forward and sets the more-data state.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.FeedItem;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class TopicFeedLoadCallback implements FindCallback<FeedItem> {
    final TopicDetailActivity activity;

    TopicFeedLoadCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<FeedItem> object, ParseException throwable) {
        onFeedsLoaded(object, throwable);
    }

    public void onFeedsLoaded(List<FeedItem> feeds, ParseException exception) {
        this.activity.feedList.setRefreshing(false);
        this.activity.loadingFeeds = false;
        // On error nothing else changes, so the page number stays the same and the next load asks
        // for that page again.
        if (exception == null) {
            if (this.activity.page == 0) {
                this.activity.feedAdapter.clear();
            }
            this.activity.feedAdapter.addAll(feeds);
            this.activity.feedList.notifyDataChanged(this.activity.feedAdapter);
            TopicDetailActivity detailActivity = this.activity;
            detailActivity.page = (1 + detailActivity.page);
            // last page reached: store the total feed count on the topic
            if (feeds.size() < 10) {
                // The count is read from the adapter after the rows are added, so it covers every
                // page loaded since the last clear.
                this.activity.topic.put("feedNum", this.activity.feedAdapter.getCount());
                this.activity.topic.saveInBackground();
                this.activity.feedList.setNoMoreData();
            } else {
                this.activity.feedList.setHasMoreData();
            }
        }
    }
}
