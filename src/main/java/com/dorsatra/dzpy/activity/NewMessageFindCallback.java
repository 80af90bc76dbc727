/*
 * Merges a page of Parse messages into NewMessageListActivity's list, serving both refresh and
 * load-more through pageIndex.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ParseMessage;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class NewMessageFindCallback implements FindCallback<ParseMessage> {
    final NewMessageListActivity activity;

    NewMessageFindCallback(NewMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ParseMessage> objects, ParseException e) {
        handleMessages(objects, e);
    }

    public void handleMessages(List<ParseMessage> messages, ParseException e) {
        // The flags are reset before the error check, so they clear on failure too.
        activity.loading = false;
        activity.listView.setRefreshing(false);
        if (null == e) {
            // A pageIndex of 0, as set by a refresh or an unread move, clears the old rows before
            // adding, and pageIndex then advances by one. With pageSize 20, a page of 7 turns
            // load-more off. On error pageIndex stays and a failure toast is shown.
            if (activity.pageIndex == 0) {
                activity.adapter.clear();
            }
            activity.adapter.addAll(messages);
            activity.listView.notifyDataChanged(activity.adapter);
            activity.pageIndex++;
            if (messages.size() < activity.pageSize) {
                activity.listView.setNoMoreData();
            } else {
                activity.listView.setHasMoreData();
            }
        } else {
            activity.showToast("加载失败，请稍后重试!");
        }
    }
}
