/*
 * A long press on any member avatar switches the activity into delete mode once and redraws every
 * row, so the adapter starts the shake animation; returning true consumes the event.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class MemberItemLongClickListener implements View.OnLongClickListener {
    final MemberManagerAdapter adapter;

    MemberItemLongClickListener(MemberManagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        // 出现删除badge
        if (!adapter.activity.deleteMode) {
            adapter.activity.deleteMode = true;
            adapter.notifyDataSetChanged();
        }
        return true;
    }
}
