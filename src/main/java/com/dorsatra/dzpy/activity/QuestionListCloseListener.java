/*
 * On title-bar back, closes the question list page.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

/**
 * 标题栏返回关闭页面
 */
class QuestionListCloseListener implements OnTitleBarBackListener {
    final QuestionListActivity activity;

    QuestionListCloseListener(QuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
