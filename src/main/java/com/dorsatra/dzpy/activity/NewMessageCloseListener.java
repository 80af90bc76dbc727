/*
 * Closes NewMessageListActivity by calling finish on it when the title bar back button is tapped.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class NewMessageCloseListener implements OnTitleBarBackListener {
    final NewMessageListActivity activity;

    NewMessageCloseListener(NewMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
