/*
 * Resets the drug choice on the post page: the tip label shows its prompt again, its cancel icon
 * hides and drugId is cleared.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

/**
 * 发帖页面选择药品按钮删除事件
 */
class ClearMedicineListener implements View.OnClickListener {
    final PostsActivity activity;

    ClearMedicineListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drugTipText.setTitle("选择药品");
        activity.drugTipText.setCancelVisible(false);
        // An empty string marks no drug chosen, the same as circleId.
        activity.drugId = "";
    }
}
