/*
 * Asks the user to confirm before clearing all browsing history. The request is shown as a
 * cancelable action sheet and handed to HistoryClearConfirmListener.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class HistoryClearClickListener implements View.OnClickListener {

    final HistoryActivity activity;

    HistoryClearClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty list shows no dialog, since there is nothing to clear.
        if (activity.histories == null || activity.histories.size() <= 0) {
            return;
        }
        com.bigkoo.alertview.AlertView alertView = new com.bigkoo.alertview.AlertView("确认清除浏览记录?", null, "取消", null, new String[]{"确认"}, activity, com.bigkoo.alertview.AlertView.Style.ActionSheet, new HistoryClearConfirmListener(this));
        // Lets the user dismiss the sheet without choosing, which clears nothing.
        alertView.setCancelable(true);
        alertView.show();
    }
}
