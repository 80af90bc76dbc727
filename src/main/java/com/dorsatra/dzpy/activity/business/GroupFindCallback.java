/*
 * Handles one page of group results for the list screen. It first clears the loading flag and the
 * refresh spinner. On success it decides whether more pages exist, replaces or appends rows, and
 * advances the page counter; on failure it shows a toast and leaves the page number unchanged.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.ParseGroup;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class GroupFindCallback implements FindCallback<ParseGroup> {

    final GroupListActivity activity;
    GroupFindCallback(GroupListActivity activity) {
       this.activity = activity;
    }

    // Parse entry point; forwards to the typed handler.
    @Override
    public void done(List<ParseGroup> groups, ParseException e) {
        onGroupsFound(groups, e);
    }

    public void onGroupsFound(List<ParseGroup> groups, ParseException e) {
        this.activity.loading = false;
        this.activity.listView.setRefreshing(false);
        if(e==null) {
            // A short page ends the data: for example, 7 results with pageSize 10 marks no more
            // data, while a full page leaves loading more enabled.
            if (groups.size() < this.activity.pageSize) {
                this.activity.listView.setNoMoreData();
            } else {
               this.activity.listView.setHasMoreData();
            }

            // Page 0 means a first load or a refresh, so the old rows are cleared before the new
            // ones are added.
            if (this.activity.page == 0) {
               this.activity.adapter.clear();
            }

            this.activity.adapter.addAll(groups);
            this.activity.listView.notifyDataChanged(this.activity.adapter);
            ++this.activity.page;
        } else {
            this.activity.showToast("加载失败，请稍后重试!");
        }
    }
}
