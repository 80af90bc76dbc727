/*
 * Receives each loaded page of hot topics. On every callback it ends the loading and refreshing
 * state. It adds the page to the adapter, clearing the adapter first when page 0 is loaded. It
 * also advances the page counter.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ParseTopic;

import java.util.List;

class TopicLoadSubscriber extends rx.Subscriber<List<ParseTopic>> {

    final HotTopicActivity activity;

    TopicLoadSubscriber(HotTopicActivity activity) {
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
    }

    @Override
    public void onNext(List<ParseTopic> list) {
        activity.loading = false;
        activity.listView.setRefreshing(false);
        if (activity.page == 0) {
            activity.adapter.clear();
        }
        // Incremented before the next query reads it, so a first page of 10 sets page to 1 and the
        // next query skips one page's worth.
        activity.page++;
        // Fewer than 10 results, for example 7, marks the end of the list. Exactly 10 allows
        // another load even if nothing remains.
        if (list.size() < 10) {
            activity.listView.setNoMoreData();
        } else {
            activity.listView.setHasMoreData();
        }
        activity.adapter.addAll(list);
        activity.adapter.notifyDataSetChanged();
    }
}
