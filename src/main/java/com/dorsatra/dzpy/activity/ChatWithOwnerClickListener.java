/*
 * Click handler that starts ChattingActivity for the owner of the static
 * StoreDetailActivity.pharmacy, passing the owner's id, name, avatar and sex as extras.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.utils.CommonUtils;

class ChatWithOwnerClickListener implements View.OnClickListener {
    final StoreDetailActivity activity;

    ChatWithOwnerClickListener(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The static pharmacy must be set before the click, and the intent is built only when
        // checkLoginOrRedirect returns false.
        if (!CommonUtils.checkLoginOrRedirect(activity.getActivity())) {
            Intent intent = new Intent(activity.getActivity(), ChattingActivity.class);
            intent.putExtra("userId", StoreDetailActivity.pharmacy.getItem().getObjectId());
            intent.putExtra("name", StoreDetailActivity.pharmacy.getItem().getOwnerName());
            intent.putExtra("to_avatar", StoreDetailActivity.pharmacy.getItem().getAvatar());
            intent.putExtra("sex", StoreDetailActivity.pharmacy.getItem().getSex());
            activity.startActivity(intent);
        }
    }
}
