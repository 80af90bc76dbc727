/*
 * Handles one page of replies for the reply screen, always stopping the refresh spinner first. On
 * success it sets the more-data state, clears the adapter when pageIndex is 0, appends the page
 * and advances pageIndex. On failure it shows and logs the error and leaves pageIndex unchanged.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.LogUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class ReplyFindCallback implements FindCallback<ParseObject> {
    final ReplyActivity activity;

    ReplyFindCallback(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ParseObject> result, ParseException error) {
        this.onFindDone(result, error);
    }

    public void onFindDone(List<ParseObject> replies, ParseException error) {
        this.activity.listView.setRefreshing(false);
        if (error == null) {
            // A page shorter than pageSize ends paging, e.g. 5 replies with pageSize 10; a full
            // page allows another load that may come back empty.
            if (replies.size() < this.activity.pageSize) {
                this.activity.listView.setNoMoreData();
            } else {
                this.activity.listView.setHasMoreData();
            }

            if (this.activity.pageIndex == 0) {
                this.activity.adapter.clear();
            }

            this.activity.adapter.addAll(replies);
            // The list is told the data changed instead of getting the adapter set again.
            this.activity.listView.notifyDataChanged(this.activity.adapter);
            this.activity.pageIndex++;
        } else {
            this.activity.showToast(error.getLocalizedMessage());
            LogUtils.logError("dev", error.getLocalizedMessage());
        }

    }
}
