/*
 * On confirm (position 0) it shows a loading dialog, displays the gender read from the male radio
 * button, stores it on the current user and saves in the background. It chooses the save callback
 * by profile completeness.
 */
package com.dorsatra.dzpy.activity;

import android.widget.RadioButton;

import com.dorsatra.dzpy.utils.UiHelper;

class GenderDialogListener implements com.bigkoo.alertview.OnItemClickListener {
    final AccountActivity activity;
    final RadioButton maleButton;

    GenderDialogListener(AccountActivity activity, RadioButton maleButton) {
        this.activity = activity;
        this.maleButton = maleButton;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            activity.dialog = UiHelper.getInstance().createLoadingDialog(activity);
            if (!activity.isFinishing()) {
                activity.dialog.show();
                activity.sexText.setText(maleButton.isChecked() ? "男" : "女");
                // If the profile was already complete before the edit, this is a plain save.
                // Otherwise the field is set and completeness is checked again, so an edit that
                // completes the profile uses the points callback and any other edit uses the
                // fallback.
                if (activity.isProfileComplete()) {
                    activity.currentUser.put("sex", maleButton.isChecked() ? "男" : "女");
                    activity.currentUser.saveInBackground(new GenderSaveCallback(this));
                } else {
                    activity.currentUser.put("sex", maleButton.isChecked() ? "男" : "女");
                    if (activity.isProfileComplete()) {
                        activity.currentUser.saveInBackground(new GenderPointsSaveCallback(this));
                    } else {
                        activity.currentUser.saveInBackground(new GenderFallbackSaveCallback(this));
                    }
                }
            }
        }
    }
}
