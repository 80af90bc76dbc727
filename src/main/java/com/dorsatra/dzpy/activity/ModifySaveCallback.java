package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.parse.ParseException;
import com.parse.SaveCallback;

class ModifySaveCallback implements SaveCallback {

    final AvatarUploadHandler parent;

    ModifySaveCallback(AvatarUploadHandler parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException e) {
        handleResult((ParseException) e);
    }

    public void handleResult(ParseException e) {
        // The progress dialog is dismissed on both outcomes, guarding against a null or already
        // closed dialog.
        if (parent.activity.progressDialog != null && parent.activity.progressDialog.isShowing()) {
            parent.activity.progressDialog.dismiss();
        }
        // Success toasts and sends the "com.jiang.login" broadcast; a failed save shows no message.
        if (e == null) {
            parent.activity.showToast("修改成功");
            Intent intent = new Intent("com.jiang.login");
            parent.activity.sendBroadcast(intent);
        }
    }
}
