/*
 * Completes a follow toggle started by FollowClickListener: both outcomes re-enable the button,
 * and only success flips the stored follow flag.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.ResultCallback;

class FollowRequestCallback extends ResultCallback<String> {
    final FollowClickListener parent;

    FollowRequestCallback(FollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Exception exception) {
        parent.view.setEnabled(true);
    }

    @Override
    public void onSuccess(String s) {
        parent.view.setEnabled(true);
        // Flipping the flag and then notifying the adapter makes getView redraw the row with the
        // other follow icon.
        parent.entity.setFollow(!parent.entity.isFollow());
        parent.adapter.notifyDataSetChanged();
    }
}
