package com.dorsatra.dzpy.activity;

class MemberManagerRefreshListener implements android.support.v4.widget.cm {
    final MemberManagerActivity activity;

    MemberManagerRefreshListener(MemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.loadMembers();
    }
}
