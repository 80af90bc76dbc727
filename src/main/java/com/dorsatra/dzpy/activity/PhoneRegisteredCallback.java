package com.dorsatra.dzpy.activity;

import com.parse.CountCallback;
import com.parse.ParseException;

class PhoneRegisteredCallback implements CountCallback {
    final ChangePhoneActivity activity;

    PhoneRegisteredCallback(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(int count, ParseException e) {
        // A count of 0 means no user has this number, so the code is sent. On a query error
        // the user is told the check failed.
        if (e == null) {
            if (count == 0) {
                this.activity.sendSmsCode();
            } else {
                this.activity.showToast("该手机号已经注册过!");
            }
        } else {
            this.activity.showToast("查询失败,请稍后重试!");
        }

    }
}
