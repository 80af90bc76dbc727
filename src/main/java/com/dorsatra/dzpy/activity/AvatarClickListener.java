/*
 * Opens the profile of the user whose avatar was tapped; the user is fixed at construction and the
 * adapter supplies the host activity.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.parse.ParseUser;

class AvatarClickListener implements View.OnClickListener {

    final AnswerAdapter holder;
    final ParseUser user;

    AvatarClickListener(AnswerAdapter holder, ParseUser user) {

        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        PersonInfoActivity.start(holder.activity.getActivity(), user);
    }
}
