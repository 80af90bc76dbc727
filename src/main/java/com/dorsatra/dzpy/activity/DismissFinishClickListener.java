/*
 * Closes the progress dialog of the activity held by the owning count callback, then finishes that
 * activity.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class DismissFinishClickListener implements View.OnClickListener {
    final VipCardCountCallback host;

    DismissFinishClickListener(VipCardCountCallback host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.progressDialog.dismiss();
        host.activity.finish();
    }
}
