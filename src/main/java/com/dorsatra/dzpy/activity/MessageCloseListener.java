/*
 * Title-bar back handler that finishes the AllMessageActivity it was constructed with.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class MessageCloseListener implements OnTitleBarBackListener {
    final AllMessageActivity activity;

    MessageCloseListener(AllMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
