/*
 * Reacts to a background delete of one list entry: on success it removes the entry at the saved
 * position from the host's list and refreshes the adapter, and on both outcomes it closes open
 * swipe rows and shows a toast.
 */
package com.dorsatra.dzpy.activity;

import com.parse.DeleteCallback;
import com.parse.ParseException;

class ActivityDeleteCallback implements DeleteCallback {
    private final ActivityActivity activity;
    /**
     * Index captured when the delete started; the removal relies on the list not having shifted
     * since then.
     */
    private final int position;

    ActivityDeleteCallback(ActivityActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void done(ParseException throwable) {
        onActivityDeleted(throwable);
    }

    public void onActivityDeleted(ParseException e) {
        if (e == null) {
            activity.showToast("删除成功");
            activity.activities.remove(position);
            activity.adapter.notifyDataSetChanged();
            ((com.daimajia.swipe.adapters.BaseSwipeAdapter) activity.adapter).closeAllItems();
        } else {
            activity.showToast("删除失败");
            ((com.daimajia.swipe.adapters.BaseSwipeAdapter) activity.adapter).closeAllItems();
        }
    }
}
