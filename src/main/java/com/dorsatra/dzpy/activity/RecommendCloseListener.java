/*
 * On title-bar back, closes the recommendation page.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

/**
 * 关闭事件
 */
class RecommendCloseListener implements OnTitleBarBackListener {
    final RecommendActivity activity;

    RecommendCloseListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
