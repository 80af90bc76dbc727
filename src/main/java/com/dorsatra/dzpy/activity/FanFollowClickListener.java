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

    FanFollowClickListener(FansAdapter adapter2, View view2, ParseUser user2, UserEntity userentity) {
        adapter = adapter2;
        view = view2;
        user = user2;
        entity = userentity;
    }

    @Override
    public void onClick(View view1) {
        // Continues only when checkLoginOrRedirect returns false.
        if (!CommonUtils.checkLoginOrRedirect(adapter.activity.getActivity())) {
            // Stays disabled until FollowToggleCallback re-enables it on success or failure, so
            // repeat taps cannot send overlapping requests.
            view.setEnabled(false);
            FollowHelper.followUser(user, null, new FollowToggleCallback(this), Boolean.valueOf(entity.isFollow()));
        }
    }
}
