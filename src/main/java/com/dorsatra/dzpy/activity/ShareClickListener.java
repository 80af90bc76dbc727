/*
 * Click handler that opens the share activity's share dialog when tapped.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showShareDialog();
    }
}
