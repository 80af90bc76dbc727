/*
 * Applies the result of the member list query. It clears the loading flag and the pull-to-refresh
 * spinner, replaces the activity's members with the results only when the query succeeded, and
 * refreshes the adapter. When the list is non-empty it hides the count text and scrolls to the
 * last member.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.List;

/**
 * Find callback to retrieve all the members.
 */
class MemberListFindCallback implements FindCallback<ParseUser> {
    final MemberManagerActivity activity;

    MemberListFindCallback(MemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ParseUser> o, ParseException throwable) {
        handleMemberList(o, throwable);
    }

    public void handleMemberList(List<ParseUser> results, ParseException e) {
        activity.loading = false;
        // 设置刷新状态为false
        activity.refreshLayout.setRefreshing(false);
        if (e == null) {
            // On error the previous list is kept, so a failed refresh still redraws the old
            // members.
            activity.members.clear();
            activity.members.addAll(results);
        }
        activity.adapter.notifyDataSetChanged();
        if (!activity.members.isEmpty()) {
            activity.countText.setVisibility(View.GONE);
            int m = activity.members.size();
            int mod = m % 4;
            activity.memberList.scrollToPosition(m - 1);
        }
    }
}
