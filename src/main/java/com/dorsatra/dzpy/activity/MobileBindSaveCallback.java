/*
 * Continues the mobile binding once the current user has been saved. On success it creates a
 * PYPoints record of 50 points for the bindMobile operation and saves it. Without waiting for that
 * save, it stores the number in shared prefs, broadcasts the com.jiang.login action, sets result
 * code 400 and finishes AddPwdActivity. On failure it shows a toast and logs the error.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.dorsatra.dzpy.utils.LogUtils;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class MobileBindSaveCallback implements SaveCallback {
    final MobileBindCallback parent;

    MobileBindSaveCallback(MobileBindCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException e) {
        onPointsSaved(e);
    }

    public void onPointsSaved(ParseException e) {
        if(e == null){
            ParseUser user = ParseUser.getCurrentUser();
            // MobileBindPointsCallback receives the user so that, once this record saves, it can
            // add the same 50 to the user's point field.
            ParseObject object = ParseObject.create("PYPoints");
            object.put("point",50);
            object.put("user",user);
            object.put("operation","bindMobile");
            object.put("content","绑定手机号");
            object.saveInBackground(new MobileBindPointsCallback(this,user));
            // The user's prefs keep the bound number (ChangePhone reads it for its mode).
            SharedPrefsUtils.putValue(parent.activity, "Mobile", parent.activity.mobile);
            parent.activity.showToast("成功!");
            Intent intent = new Intent("com.jiang.login");
            parent.activity.sendBroadcast(intent);
            parent.activity.setResult(400);
            parent.activity.finish();
        }else{
            parent.activity.showToast("失败请重试!");
            LogUtils.logError("lin", e.getLocalizedMessage());
        }
    }
}
