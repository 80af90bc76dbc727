/*
 * Follow-button handler for one user row, holding the row's button, user and entity as they were
 * when the row was bound.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.UserEntity;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.parse.ParseUser;

class FollowClickListener implements View.OnClickListener {
    final UserAdapter adapter;
    final UserEntity entity;
    final ParseUser user;
    final View view;

    FollowClickListener(UserAdapter adapter, View followButton, ParseUser user, UserEntity entity) {
        this.adapter = adapter;
        view = followButton;
        this.user = user;
        this.entity = entity;
    }

    @Override
    public void onClick(View clicked) {
        // The button stays disabled until FollowRequestCallback re-enables it, so repeated taps
        // cannot start a second request while one is pending.
        view.setEnabled(false);
        FollowHelper.followUser(user, null, new FollowRequestCallback(this), entity.isFollow());
    }
}
