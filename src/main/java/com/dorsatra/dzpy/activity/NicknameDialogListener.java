/*
 * When the first button is pressed, it validates the nickname input and saves it. Empty or
 * whitespace-only text, and names longer than 10 characters, are refused with a toast. Otherwise
 * it shows a loading dialog, updates the label and saves the field through the activity.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.utils.UiHelper;

class NicknameDialogListener implements com.bigkoo.alertview.OnItemClickListener {
    private final AccountActivity activity;

    NicknameDialogListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object object, int position) {
        if (position == 0) {
            if (TextUtils.isEmpty(activity.nicknameInput.getText().toString().trim())) {
                activity.showToast("什么都没有填!");
            } else if (activity.nicknameInput.getText().toString().trim().length() > 10) {
                activity.showToast("你的昵称太长了,请重新填写");
            } else {
                activity.dialog = UiHelper.getInstance().createLoadingDialog(activity);
                if (!activity.isFinishing()) {
                    activity.dialog.show();
                    activity.nicknameText.setText(activity.nicknameInput.getText().toString().trim());
                    activity.saveUserField("nickname", activity.nicknameInput.getText().toString().trim());
                }
            }
        }
    }
}
