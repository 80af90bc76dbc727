package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

class ErrorReportSaveCallback implements SaveCallback {
    final ErrorReportSubmitListener listener;

    ErrorReportSaveCallback(ErrorReportSubmitListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void done(ParseException exception) {
        // On failure the user is told and the screen stays open. On success the user is thanked
        // and the screen closes.
        if(exception == null) {
            this.listener.activity.showToast("感謝您的反馈！");
            this.listener.activity.finish();
        } else {
            this.listener.activity.showToast("提交失败，请稍后重试。");
        }
    }
}
