/*
 * Finishes a gender save that completed the profile. After hiding the dialog, on success it
 * records a 50-point "fillProfile" entry for the current user, and that entry's callback then
 * raises the user's point total. It also shows a toast and broadcasts login, as the other gender
 * callbacks do.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class GenderPointsSaveCallback implements SaveCallback {
    private final GenderDialogListener parent;

    GenderPointsSaveCallback(GenderDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException throwable) {
        onPointsSaved(throwable);
    }

    public void onPointsSaved(ParseException e) {
        parent.activity.dialog.dismiss();
        if (e == null) {
            ParseUser me = ParseUser.getCurrentUser();
            // 资料完善后奖励积分
            ParseObject loginObject = ParseObject.create("PYPoints");
            loginObject.put("point", 50);
            loginObject.put("user", me);
            loginObject.put("operation", "fillProfile");
            loginObject.put("content", "完善个人信息");
            loginObject.saveInBackground(new PointsIncrementCallback(this, me));
            // The toast and broadcast don't wait for the points record; they fire as soon as the
            // profile save succeeds.
            parent.activity.showToast("修改成功");
            Intent intent = new Intent("com.jiang.login");
            parent.activity.sendBroadcast(intent);
        } else {
            parent.activity.showToast("修改失败");
        }
    }
}
