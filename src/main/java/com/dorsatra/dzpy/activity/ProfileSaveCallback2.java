package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.parse.ParseException;
import com.parse.SaveCallback;

class ProfileSaveCallback2 implements SaveCallback {
    final AvatarUploadHandler owner;

    ProfileSaveCallback2(AvatarUploadHandler handler) {
        owner = handler;
    }

    @Override
    public void done(ParseException throwable) {
        handleSaveResult((ParseException) throwable);
    }

    public void handleSaveResult(ParseException e) {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }

        if (e == null) {
            owner.activity.showToast("修改成功");
            Intent intent = new Intent("com.jiang.login");
            owner.activity.sendBroadcast(intent);
        }

    }
}
