/*
 * Finishes the scan activity when the view it is attached to is clicked.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class ScanBackListener implements View.OnClickListener {
    final ScanActivity activity;

    ScanBackListener(ScanActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
