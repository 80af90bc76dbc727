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
        handleResult(e);
    }

    public void handleResult(ParseException e) {
        // The loading dialog AvatarUploadHandler shows is dismissed on both outcomes, guarding
        // against a null or already closed dialog.
        if (parent.activity.dialog != null && parent.activity.dialog.isShowing()) {
            parent.activity.dialog.dismiss();
        }
        // Success toasts and sends the "com.jiang.login" broadcast; a failed save toasts a failure.
        if (e == null) {
            parent.activity.showToast("修改成功");
            Intent intent = new Intent("com.jiang.login");
            parent.activity.sendBroadcast(intent);
        } else {
            parent.activity.showToast("修改失败");
        }
    }
}
