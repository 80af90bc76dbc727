/*
 * Follow button handler for UserListAdapter rows. After the login check it disables the button and
 * calls FollowHelper with the entity's current follow flag. FollowCallback re-enables the button
 * when the request finishes.
 */
package com.dorsatra.dzpy.adapter;

import android.app.Activity;
import android.view.View;

import com.dorsatra.dzpy.model.UserEntity;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.parse.ParseUser;

class FollowClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    final View view;
    final ParseUser user;
    final UserEntity entity;

    FollowClickListener(UserListAdapter userListAdapter, View followView, ParseUser user, UserEntity entity) {
        this.adapter = userListAdapter;
        this.view = followView;
        this.user = user;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        boolean noLogin = CommonUtils.checkLoginOrRedirect((Activity) adapter.context);
        if (!noLogin) {
            // Disabling the button first blocks repeat taps while the request is in progress.
            view.setEnabled(false);
            FollowHelper.followUser(user, null, new FollowCallback(this), entity.isFollow());
        }

    }
}
