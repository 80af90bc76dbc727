/*
 * Broadcast receiver that reloads the fragment's avatarView from the current user's "avatar" field
 * when the "com.jiang.login" action arrives.
 */
package com.dorsatra.dzpy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorsatra.dzpy.utils.ImageUtils;
import com.parse.ParseUser;

/**
 * 登录成功之后更新头像
 */
class MomentLoginReceiver extends BroadcastReceiver {

    final MomentFragment fragment;

    MomentLoginReceiver(MomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The fragment's filter admits only this action, but it is checked again here. An empty
        // URL leaves the avatar unchanged.
        if (intent.getAction().equals("com.jiang.login")) {
            String avatarUrl = ParseUser.getCurrentUser().getString("avatar");
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageUtils.displayStoredImage(avatarUrl, fragment.avatarView, true);
                return;
            }
        }
    }
}
