/*
 * Throttled click on a member avatar. It passes the member at the position captured at bind time,
 * with its nickname, to the activity's confirmDelete.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.utils.ThrottledClickListener;

class MemberItemClickListener extends ThrottledClickListener {
    final MemberManagerAdapter adapter;
    final int position;

    MemberItemClickListener(MemberManagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onThrottledClick(View view) {
        adapter.activity.confirmDelete(adapter.activity.members.get(position),
                adapter.activity.members.get(position).getString("nickname"));
    }
}
