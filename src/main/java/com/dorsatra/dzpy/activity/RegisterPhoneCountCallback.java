package com.dorsatra.dzpy.activity;

import com.parse.CountCallback;
import com.parse.ParseException;

class RegisterPhoneCountCallback implements CountCallback {
    final RegisterActivity activity;

    RegisterPhoneCountCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Only a zero count sends the SMS code; a nonzero count shows the already-registered message,
     * and an error tells the user the check failed.
     */
    @Override
    public void done(int count, ParseException error) {
        if (error == null) {
            if (count == 0) {
                this.activity.sendSmsCode(this.activity.phone);
            } else {
                this.activity.showToast("该手机号已经注册过!");
            }
        } else {
            this.activity.showToast("查询失败,请稍后重试!");
        }

    }
}
