/*
 * Click handler for the Moment screen's avatar area that opens PersonInfoActivity for the current
 * Parse user once the login check allows it.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.activity.PersonInfoActivity;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.ParseUser;

class MomentAvatarClickListener implements View.OnClickListener {

    final MomentFragment fragment;

    MomentAvatarClickListener(MomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only a false result from the login check opens the profile; on true this handler does
        // nothing more.
        if (!CommonUtils.checkLoginOrRedirect(fragment.getActivity())) {
            PersonInfoActivity.start(fragment.context, ParseUser.getCurrentUser());
        }
    }
}
