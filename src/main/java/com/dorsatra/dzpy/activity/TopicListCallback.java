/*
 * Applies a page of topic search results. It clears the loading flag and the refresh indicator,
 * and sets the more-data state from the page size. It then replaces the rows on page 0, moves the
 * page forward and appends the rows.
 */
package com.dorsatra.dzpy.activity;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class TopicListCallback implements FindCallback<ParseObject> {
    final TopicActivity activity;

    TopicListCallback(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ParseObject> object, ParseException throwable) {
        onTopicsLoaded(object, throwable);
    }

    public void onTopicsLoaded(List<ParseObject> topics, ParseException exception) {
        this.activity.loading = false;
        this.activity.topicList.setRefreshing(false);
        // On error the page, the rows and the more-data state all stay unchanged.
        if (exception == null) {
            // Fewer than 20 topics means this is the last page. Exactly 20 allows one more load,
            // even if that load turns out empty.
            if (topics.size() < 20) {
                this.activity.topicList.setNoMoreData();
            } else {
                this.activity.topicList.setHasMoreData();
            }
            if (this.activity.page == 0) {
                this.activity.topicAdapter.clear();
            }
            TopicActivity topicActivity = this.activity;
            topicActivity.page = (1 + topicActivity.page);
            this.activity.topicAdapter.addAll(topics);
            this.activity.topicList.notifyDataChanged(this.activity.topicAdapter);
        }
    }
}
