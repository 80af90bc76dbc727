/*
 * Attaches the located city to the post as its location tag and highlights the location tip.
 * ClearLocationClickListener undoes this.
 */
package com.dorsatra.dzpy.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

class LocateClickListener implements View.OnClickListener {
    private final PostsActivity activity;

    LocateClickListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no city known yet, the tag is left unchanged and only a toast is shown.
        if (!TextUtils.isEmpty(activity.cityName)) {
            activity.pendingTag = activity.cityName;
            activity.topicTipText.setTitle(activity.cityName);
            activity.topicTipText.setCancelVisible(true);
            activity.topicTipText.setTitleColor(Color.parseColor("#4B83B7"));
            activity.topicTipText.getLeftView().setColorFilter(Color.parseColor("#4B83B7"));
        } else {
            activity.showToast("没有获取到位置");
        }
    }
}
