/*
 * Finishes the vip intro save. It dismisses the loading dialog, then on success returns RESULT_OK
 * with the trimmed intro and closes the screen. On failure it shows a retry toast and leaves the
 * screen open.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.content.Intent;

import com.parse.ParseException;
import com.parse.SaveCallback;

class EditVipIntroSaveCallback implements SaveCallback {
    final EditVipIntroClickListener listener;

    EditVipIntroSaveCallback(EditVipIntroClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void done(ParseException exception) {
        // Read without a null check; the click listener created and showed this dialog before
        // starting the save.
        this.listener.activity.loadingDialog.dismiss();
        if(exception == null) {
            this.listener.activity.showToast("保存成功");
            Intent resultIntent = new Intent();
            // The result carries the input's current trimmed text under "vipIntro".
            resultIntent.putExtra("vipIntro", this.listener.input.getText().toString().trim());
            this.listener.activity.setResult(Activity.RESULT_OK, resultIntent);
            this.listener.activity.finish();
            return;
        }
        this.listener.activity.showToast("保存失败，请重试!");
    }
}
