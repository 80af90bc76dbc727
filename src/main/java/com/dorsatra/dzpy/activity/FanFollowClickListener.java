/*
 * Follow-button handler for one fans-list row: it disables the button, then calls
 * FollowHelper.followUser with the row's current follow state and a FollowToggleCallback.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.UserEntity;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.parse.ParseUser;

class FanFollowClickListener implements View.OnClickListener {
    final FansAdapter adapter;
    final UserEntity entity;
    final View view;
    final ParseUser user;

    FanFollowClickListener(FansAdapter adapter, View view, ParseUser user, UserEntity userentity) {
        this.adapter = adapter;
        this.view = view;
        this.user = user;
        entity = userentity;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.checkLoginOrRedirect(adapter.activity.getActivity())) {
            // The button stays disabled until FollowToggleCallback re-enables it on success or
            // failure, which blocks repeated taps while the call is pending.
            view.setEnabled(false);
            FollowHelper.followUser(user, null, new FollowToggleCallback(this), entity.isFollow());
        }
    }
}
