/*
 * Closes the activity's time dialog and opens SearchActivity for a result, with extra type 200 and
 * request code 0. Scanning uses the same code, so the two results cannot be told apart by request
 * code.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class SearchOpenListener implements View.OnClickListener {
    final AddRemindActivity activity;

    SearchOpenListener(AddRemindActivity addRemindActivity) {
        activity = addRemindActivity;
    }

    @Override
    public void onClick(View v) {
        activity.timeDialog.dismiss();
        Intent intent = new Intent(activity.getApplication(), SearchActivity.class);
        intent.putExtra("type", 200);
        activity.startActivityForResult(intent, 0);
    }
}
