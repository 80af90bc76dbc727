/*
 * When the edit dialog closes, this sets the activity window's soft input mode to always hidden,
 * so the keyboard stays down afterwards.
 */
package com.dorsatra.dzpy.activity;

import android.content.DialogInterface;
import android.view.WindowManager;

class EditDialogDismissListener implements DialogInterface.OnDismissListener {
    final StoreCateListActivity activity;

    EditDialogDismissListener(StoreCateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
