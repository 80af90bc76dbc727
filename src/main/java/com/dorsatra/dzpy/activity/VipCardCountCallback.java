/*
 * Handles the count of membership cards. A positive count loads the cards and shows the position
 * label. Zero shows the share view and a notice dialog, and an error shows a toast.
 */
package com.dorsatra.dzpy.activity;


import android.view.View;
import com.dorsatra.dzpy.utils.UiHelper;
import com.parse.CountCallback;
import com.parse.ParseException;

class VipCardCountCallback implements CountCallback {
    final VipCardAcitivty activity;

    VipCardCountCallback(VipCardAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void done(int count, ParseException exception) {
        if (exception == null) {
            if (count > 0) {
                this.activity.loadMemberships();
                // The count is saved in currentPage, which the page change listener reads later.
                // For example, the first card of 3 shows 1 / 3 followed by the card label.
                this.activity.countView.setText(this.activity.pager.getCurrentItem() + 1 + " / " + (this.activity.currentPage = count) + "张会员卡");
                return;
            }
            this.activity.shareView.setVisibility(View.VISIBLE);
            this.activity.countView.setText("");
            // The dialog is built once and reused on later zero counts. Its button uses a
            // DismissFinishClickListener bound to this callback.
            if (this.activity.progressDialog == null) {
                this.activity.progressDialog = UiHelper.getInstance().createConfirmDialog(this.activity, "暂时没有会员卡", "提示", "确定", null, false, new DismissFinishClickListener(this));
            }
            this.activity.progressDialog.show();
        } else {
            this.activity.showToast("加载会员卡失败");
        }
    }
}
