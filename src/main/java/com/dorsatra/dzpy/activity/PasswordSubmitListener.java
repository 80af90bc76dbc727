/*
 * Validates the change-password form before starting the change. All three fields must be
 * non-empty and the new and confirm passwords equal. Then isValidPassword decides whether a
 * loading dialog is shown and changePassword runs, or a length message is toasted.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.StringUtils;
import com.dorsatra.dzpy.utils.UiHelper;

class PasswordSubmitListener implements View.OnClickListener {
    final ChangePwdActivity activity;

    PasswordSubmitListener(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty tests only for zero length, so text made only of spaces passes this
        // check.
        if (!TextUtils.isEmpty(this.activity.oldPassword.getText().toString()) && !TextUtils.isEmpty(this.activity.newPassword.getText().toString()) && !TextUtils.isEmpty(this.activity.confirmPassword.getText().toString())) {
            if (this.activity.newPassword.getText().toString().equals(this.activity.confirmPassword.getText().toString())) {
                if (StringUtils.getInstance().isValidPassword(this.activity.newPassword.getText().toString())) {
                    this.activity.loadingDialog = UiHelper.getInstance().createLoadingDialog(this.activity);
                    this.activity.loadingDialog.show();
                    // The confirm text is passed as the new password; the check above makes it
                    // equal to newPassword here.
                    this.activity.changePassword(this.activity.oldPassword.getText().toString(), this.activity.confirmPassword.getText().toString());
                } else if (this.activity.newPassword.getText().toString().length() < 6) {
                    this.activity.showToast(this.activity.getResources().getString(R.string.password_length_short));
                } else if (this.activity.newPassword.getText().toString().length() > 20) {
                    this.activity.showToast(this.activity.getResources().getString(R.string.password_length_long));
                }
            } else {
                this.activity.showToast("两次密码不同");
            }
        } else {
            this.activity.showToast("密码不能为空");
        }

    }
}
