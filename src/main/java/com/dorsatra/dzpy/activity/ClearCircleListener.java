/*
 * Resets the circle choice on the post page: the tip label shows its prompt again, its cancel icon
 * hides and circleId is cleared.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

/**
 * 清除已选圈子按钮点击事件
 */
class ClearCircleListener implements View.OnClickListener {
    final PostsActivity activity;

    ClearCircleListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.circleTipText.setTitle("选择圈子");
        activity.circleTipText.setCancelVisible(false);
        // An empty string marks no circle chosen, unlike valueId, which uses 0.
        activity.circleId = "";
    }
}
