/*
 * On title-bar back, closes the publish page and clears the static editingPharmacy, which
 * PublishClickListener reads to choose create over edit.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

/**
 * 标题栏返回事件
 */
class PublishCancelListener implements OnTitleBarBackListener {
    final PublishActivity activity;

    PublishCancelListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
        PublishActivity.editingPharmacy = null;
    }
}
