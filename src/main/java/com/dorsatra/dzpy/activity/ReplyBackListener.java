/*
 * Title-bar back handler for the reply screen; a click finishes the activity.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ReplyBackListener implements OnTitleBarBackListener {
    final ReplyActivity activity;

    ReplyBackListener(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
