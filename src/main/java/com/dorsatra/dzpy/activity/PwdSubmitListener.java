/*
 * Checks the password typed in AddPwdActivity before submitting it. An empty field gives a toast,
 * and a value that StringUtils accepts goes to resetPassword.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.StringUtils;

class PwdSubmitListener implements View.OnClickListener {
    final AddPwdActivity activity;

    PwdSubmitListener(AddPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(!TextUtils.isEmpty(activity.passwordInput.getText().toString())){
            if(StringUtils.getInstance().isValidPassword(activity.passwordInput.getText().toString())){
                activity.resetPassword(activity.passwordInput.getText().toString());
            }else if(activity.passwordInput.getText().toString().length()<6){
                activity.showToast(activity.getResources().getString(R.string.user_password_too_short));
            }else if(activity.passwordInput.getText().toString().length()>20){
                activity.showToast(activity.getResources().getString(R.string.user_password_too_long));
            }
        }else{
            activity.showToast("密码不能为空");
        }
    }
}
