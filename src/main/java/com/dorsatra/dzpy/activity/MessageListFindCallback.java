/*
 * Applies a page of Parse system messages to MessageListActivity, serving both refresh and
 * load-more through pageNum.
 */
package com.dorsatra.dzpy.activity;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class MessageListFindCallback implements FindCallback<ParseObject> {
    final MessageListActivity activity;

    MessageListFindCallback(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ParseObject> objects, ParseException e) {
        handleResult(objects, e);
    }

    public void handleResult(List<ParseObject> list, ParseException e) {
        activity.messageList.setRefreshing(false);
        activity.loading = false;
        if (e == null) {
            // A page shorter than pageSize ends paging. With pageSize 20, 12 results mark no more
            // data, while exactly 20 keeps load-more on. A pageNum of 0 clears the old rows before
            // adding, and pageNum then advances. On error pageNum is unchanged and a failure toast
            // is shown.
            if (list.size() < activity.pageSize) {
                activity.messageList.setNoMoreData();
            } else {
                activity.messageList.setHasMoreData();
            }
            if (activity.pageNum == 0) {
                activity.adapter.clear();
            }
            activity.pageNum++;
            activity.adapter.addAll(list);
            activity.messageList.notifyDataChanged(activity.adapter);
        } else {
            activity.showToast("加载失败，请稍后重试!");
        }
    }
}
