/*
 * Closes the activity's time dialog and opens ScanActivity for a result, with extra type 200 and
 * request code 0. The outcome arrives in AddRemindActivity's onActivityResult.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class ScanOpenListener implements View.OnClickListener {
    final AddRemindActivity activity;

    ScanOpenListener(AddRemindActivity addRemindActivity) {
        activity = addRemindActivity;
    }

    @Override
    public void onClick(View v) {
        activity.timeDialog.dismiss();
        Intent intent = new Intent(activity.getApplication(), ScanActivity.class);
        intent.putExtra("type", 200);
        activity.startActivityForResult(intent, 0);
    }
}
