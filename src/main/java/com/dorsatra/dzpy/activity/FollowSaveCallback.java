package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

class FollowSaveCallback implements SaveCallback {
    final SelectFollowActivity activity;

    FollowSaveCallback(SelectFollowActivity activity) {
        this.activity = activity;
    }

    public void done(ParseException e) {
        // The flag and dialog are cleared before the error check. On failure the screen stays open
        // and the error message is shown.
        activity.saving = false;
        activity.progressDialog.dismiss();
        if (e == null) {
            activity.showToast("\u5173\u6CE8\u6210\u529F!");
            activity.finish();
        } else {
            activity.showToast(e.getMessage());
        }
    }

}
