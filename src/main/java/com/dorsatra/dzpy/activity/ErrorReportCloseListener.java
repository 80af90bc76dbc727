/*
 * Closes ErrorReportActivity when the title bar's back button is pressed, by finishing it with no
 * other work.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ErrorReportCloseListener implements OnTitleBarBackListener {
    final ErrorReportActivity activity;

    ErrorReportCloseListener(ErrorReportActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
