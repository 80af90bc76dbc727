/*
 * Completes a follow or unfollow from the fans list. Either outcome re-enables the button. Only
 * success flips the entity's follow flag and calls notifyDataSetChanged, so the row redraws its
 * follow icon.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.ResultCallback;

class FollowToggleCallback extends ResultCallback<String> {
    final FanFollowClickListener listener;

    FollowToggleCallback(FanFollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String s) {
        listener.view.setEnabled(true);
        if (listener.entity.isFollow())
            listener.entity.setFollow(false);
        else
            listener.entity.setFollow(true);
        listener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Exception exception) {
        listener.view.setEnabled(true);
    }
}
