/*
 * Title-bar back handler that finishes the message list activity, with no state to save or reset
 * first.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

/**
 * Click listener for back button.
 */
class MessageListBackListener implements OnTitleBarBackListener {
    final MessageListActivity activity;

    MessageListBackListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
