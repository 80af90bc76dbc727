package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.LogUtils;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class PhoneSaveCallback implements SaveCallback {
    final ChangePhoneActivity activity;

    PhoneSaveCallback(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e) {
        this.handleSaveResult(e);
    }

    public void handleSaveResult(ParseException e) {
        if (e == null) {
            // Result code 400 goes back to the caller before closing. On failure the screen stays
            // open and shows the error message.
            // The user's prefs keep the new number (ChangePhone reads it for its mode).
            SharedPrefsUtils.putValue(this.activity, "Mobile", ParseUser.getCurrentUser().getString("mobile"));
            this.activity.setResult(400);
            this.activity.finish();
        } else {
            LogUtils.logError("yuan", "...." + e.getLocalizedMessage());
            this.activity.showToast(e.getLocalizedMessage());
        }

    }
}
