/*
 * Pull-to-refresh handler that calls the activity's loadMembers each time the layout reports a
 * refresh.
 */
package com.dorsatra.dzpy.activity;

class MemberManagerRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final MemberManagerActivity activity;

    MemberManagerRefreshListener(MemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMembers();
    }
}
