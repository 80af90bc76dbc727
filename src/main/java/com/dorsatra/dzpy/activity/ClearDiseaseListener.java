/*
 * Resets the disease choice on the post page: the tip label shows its prompt again, its cancel
 * icon hides and valueId is cleared.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

/**
 * 清除已选疾病按钮点击事件
 */
class ClearDiseaseListener implements View.OnClickListener {
    final PostsActivity activity;

    ClearDiseaseListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.valueTipText.setTitle("选择疾病");
        activity.valueTipText.setCancelVisible(false);
        // Zero stands for no disease chosen; the circle and drug ids use an empty string instead.
        activity.valueId = 0;
    }
}
