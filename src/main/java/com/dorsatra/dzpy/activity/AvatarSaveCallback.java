/*
 * Reports the result of saving the user's avatar on AvatarUploadHandler's activity: the dialog is
 * closed first, then a toast shows success or failure.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.parse.ParseException;
import com.parse.SaveCallback;

class AvatarSaveCallback implements SaveCallback {
    final AvatarUploadHandler owner;

    AvatarSaveCallback(AvatarUploadHandler handler) {
        owner = handler;
    }

    @Override
    public void done(ParseException throwable) {
        handleSaveResult(throwable);
    }

    public void handleSaveResult(ParseException e) {
        if (owner.activity.dialog != null && owner.activity.dialog.isShowing()) {
            owner.activity.dialog.dismiss();
        }

        // Only on success does a broadcast with action com.jiang.login go out; a failure sends
        // nothing.
        if (e == null) {
            owner.activity.showToast("修改成功");
            Intent intent = new Intent("com.jiang.login");
            owner.activity.sendBroadcast(intent);
        } else {
            owner.activity.showToast("修改失败");
        }

    }
}
