/*
 * Opens the dialer with a fixed number filled in. ACTION_DIAL only shows the number; the user
 * still places the call.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallPhoneClickListener implements View.OnClickListener {
    final CallActivity activity;
    CallPhoneClickListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        // If the intent cannot be started, for example when there is no dialer, a toast is shown
        // instead of crashing.
        try {
            intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:02100000000"));
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.showCenterToast("您的设备不支持!");
        }
    }
}
