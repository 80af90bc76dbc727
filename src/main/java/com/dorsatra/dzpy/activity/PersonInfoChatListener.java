/*
 * Opens a chat with the user whose profile is shown, passing that user's id, nickname and avatar
 * to ChattingActivity. The user is read from the static PersonInfoActivity.targetUser, so that
 * field must be set before the button is clicked.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.FollowHelper;

class PersonInfoChatListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    PersonInfoChatListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.checkLoginOrRedirect(activity.getActivity())) {
            Intent intent = new Intent(activity, ChattingActivity.class);
            intent.putExtra("userId", PersonInfoActivity.targetUser.getObjectId());
            intent.putExtra("name",
                    FollowHelper.getNickname(PersonInfoActivity.targetUser, true));
            // The avatar string is passed through as-is, so a user without an "avatar" value gives
            // a null extra.
            String avatar = PersonInfoActivity.targetUser.getString("avatar");
            intent.putExtra("to_avatar", avatar);
            activity.startActivity(intent);
        }
    }
}
