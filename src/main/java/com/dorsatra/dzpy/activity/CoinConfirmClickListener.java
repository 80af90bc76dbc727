/*
 * Applies the reward typed into the coin dialog. The trimmed text is parsed and must be
 * non-negative and no larger than the current user's point balance. It is then stored in the
 * activity's categoryId and shown on symptomTip before the dialog closes.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.parse.ParseUser;

class CoinConfirmClickListener implements View.OnClickListener {
    final CoinDialogClickListener parent;
    final EditText coinEdit;
    final Dialog coinDialog;

    CoinConfirmClickListener(CoinDialogClickListener parent, EditText coinEdit, Dialog coinDialog) {

        this.parent = parent;
        this.coinEdit = coinEdit;
        this.coinDialog = coinDialog;
    }

    /**
     * Blank input sets the reward to 0. Non-blank text must be an integer; otherwise an error
     * toast is shown.
     */
    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(coinEdit.getText().toString().trim())) {
            int coin;
            try {
                coin = Integer.valueOf(coinEdit.getText().toString().trim());
            } catch (NumberFormatException e) {
                parent.activity.showToast("请输入有效的积分！");
                return;
            }
            // Each failed check returns early, leaving the dialog open and categoryId unchanged so
            // the value can be corrected.
            if (coin < 0) {
                parent.activity.showToast("积分不能为负数！");
                return;
            }
            // A value equal to the balance is allowed: with 300 points, 300 passes and 301 is
            // refused.
            if (coin > ParseUser.getCurrentUser().getInt("point")) {
                parent.activity.showToast("超过现有最大积分！");
                return;
            }
            parent.activity.categoryId = coin;
        } else {
            parent.activity.categoryId = 0;
        }

        // After a blank entry the title reads 0积分.
        parent.activity.symptomTip.setTitle(parent.activity.categoryId + "积分");
        coinDialog.dismiss();
    }
}
