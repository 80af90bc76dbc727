/*
 * First step of password recovery: text that passes StringUtils.isPhoneNumber starts
 * ForgetPwdTwoActivity with the number as the "phone" extra; any other text shows a toast and the
 * screen stays put.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.utils.StringUtils;

class PhoneNextClickListener implements View.OnClickListener {
    final ForgetPwdOneActivity activity;

    PhoneNextClickListener(ForgetPwdOneActivity forgetpwdoneactivity) {
        activity = forgetpwdoneactivity;
    }

    @Override
    public void onClick(View view) {
        String phone = activity.phoneInput.getText().toString();
        if (StringUtils.getInstance().isPhoneNumber(phone)) {
            Intent i = new Intent(activity.getApplication(), ForgetPwdTwoActivity.class);
            i.putExtra("phone", phone);
            // The second screen's result comes back to this activity under request code 200.
            activity.startActivityForResult(i, 200);
        } else {
            activity.showToast("\u8BF7\u8F93\u5165\u6B63\u786E\u7684\u624B\u673A\u53F7!");
        }
    }
}
