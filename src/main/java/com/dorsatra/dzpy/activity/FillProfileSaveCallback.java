/*
 * Runs after the profile save that AvatarUploadHandler started, and closes its loading dialog on
 * either outcome. On success it records a 50-point "fillProfile" reward for the current user,
 * toasts, and broadcasts "com.jiang.login". On failure it only toasts.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class FillProfileSaveCallback implements SaveCallback {

    final AvatarUploadHandler parent;

    FillProfileSaveCallback(AvatarUploadHandler parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException e) {
        handleResult(e);
    }

    public void handleResult(ParseException e) {
        // The dialog may already be null or closed by now, so both are checked before dismissing.
        if (parent.activity.dialog != null && parent.activity.dialog.isShowing()) {
            parent.activity.dialog.dismiss();
        }
        if (e == null) {
            final ParseUser user = ParseUser.getCurrentUser();
            final ParseObject pointEntity = ParseObject.create("PYPoints");
            pointEntity.put("point", 50);
            pointEntity.put("user", user);
            pointEntity.put("operation", "fillProfile");
            pointEntity.put("content", "完善个人信息");
            // The points record saves in the background and reports to SignPointSaveCallback. The
            // toast and broadcast below run at once, without waiting for that save.
            pointEntity.saveInBackground(new SignPointSaveCallback(this, user));
            parent.activity.showToast("修改成功");
            Intent intent = new Intent("com.jiang.login");
            parent.activity.sendBroadcast(intent);
        } else {
            parent.activity.showToast("修改失败");
        }
    }
}
