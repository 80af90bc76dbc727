/*
 * Opens the detail page's action sheet with share, collect or uncollect, and report entries, or
 * shows a still-loading toast while the drug is null.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.widget.AlertViewDialog;

class ShareMenuClickListener implements View.OnClickListener {
    final DrugDetailActivity activity;
    final DrugItem item;
    ShareMenuClickListener(DrugDetailActivity activity, DrugItem item){
    this.activity = activity; this.item = item; }
    @Override
    public void onClick(View view) {

      if (item != null) {
        // The collect label follows the item's current collected flag and is kept on the activity.
        if (item.isCollected())
          activity.collectLabel = "取消收藏";
        else
          activity.collectLabel = "收藏";

        // Entry order must match positions 0, 1 and 2 as handled by ShareMenuItemListener.
        AlertViewDialog alertView = new AlertViewDialog(
            null, null,
            "取消",
            null,
            new String[]{"分享", activity.collectLabel, "报错"},
            activity.getActivity(),
            com.bigkoo.alertview.AlertView.Style.ActionSheet,
            new ShareMenuItemListener(this));
        alertView.show();
      } else {
        activity.showToast("数据还在加载中，请稍后分享！");
      }
    }
  }
