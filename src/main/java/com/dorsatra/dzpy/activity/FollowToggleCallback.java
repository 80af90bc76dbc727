package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.ResultCallback;

class FollowToggleCallback extends ResultCallback<String> {
    final FanFollowClickListener item;

    FollowToggleCallback(FanFollowClickListener listener) {
        item = listener;
    }

    /**
     * The local flag flips only after the server confirms. The list then redraws the icon.
     */
    @Override
    public void onSuccess(String s) {
        item.view.setEnabled(true);
        if (item.entity.isFollow())
            item.entity.setFollow(false);
        else
            item.entity.setFollow(true);
        item.adapter.notifyDataSetChanged();
    }

    /**
     * On failure the follow state is unchanged, and only the control is re-enabled.
     */
    @Override
    public void onFailure(Exception exception) {
        item.view.setEnabled(true);
    }
}
