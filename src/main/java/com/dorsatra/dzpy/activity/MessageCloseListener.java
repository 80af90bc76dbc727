package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

/**
 * Title-bar back handler that finishes the message screen.
 */
class MessageCloseListener implements OnTitleBarBackListener {
    final AllMessageActivity activity;

    MessageCloseListener(AllMessageActivity ruleActivity) {
        activity = ruleActivity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
