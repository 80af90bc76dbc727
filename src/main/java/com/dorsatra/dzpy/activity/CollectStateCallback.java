/*
 * Receives the follow lookup for the current question and sets followFlag and the title bar's
 * right icon from it.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.FollowListener;
import com.parse.ParseObject;

/**
 * 根据收藏状态设置导航菜单右键的交互逻辑
 */
class CollectStateCallback implements FollowListener {
    final AnswerDetailActivity activity;

    CollectStateCallback(AnswerDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFollowResult(ParseObject follow, boolean isFollow) {
        // Only whether follow is null decides the state; isFollow is not read. Both icon listeners
        // call refreshFollowState.
        if (follow == null) {
            activity.followFlag = false;
            activity.titleBar.setRightImage(R.drawable.ic_sc_yuan, new FavoriteOffClickListener(this));
        } else {
            activity.followFlag = true;
            activity.titleBar.setRightImage(R.drawable.ic_sc_hot, new FavoriteOnClickListener(this));
        }
    }
}
