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
     * and an error does nothing.
     */
    @Override
    public void done(int count, ParseException error) {
        if (error == null) {
            if (count == 0) {
                this.activity.sendSmsCode(this.activity.phone);
            } else {
                this.activity.showToast("该手机号已经注册过!");
            }
        }

    }
}
