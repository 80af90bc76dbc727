/*
 * Finishes shop creation once the Parse save reports back, and dismisses the progress dialog first
 * whether the save worked or not.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.dorsatra.dzpy.utils.ToastUtils;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class ShopCreateSaveCallback implements SaveCallback {
    final DrugShopCreateActivity activity;

    ShopCreateSaveCallback(DrugShopCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException exception) {
        handleSaveResult(exception);
    }

    public void handleSaveResult(ParseException e) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // On success the current user is marked "director" and saved without waiting. Result 400
        // is set before finish so the caller receives it, and a login broadcast goes out. On
        // failure the error message is shown and the screen stays open.
        if (e == null) {
            ParseUser loginUser = ParseUser.getCurrentUser();
            loginUser.put("userType", "director");
            loginUser.saveInBackground();
            activity.showToast("创建成功");
            activity.setResult(400);
            activity.finish();
            Intent intent = new Intent();
            intent.setAction("com.jiang.login");
            activity.sendBroadcast(intent);
        } else {
            ToastUtils.showToast(activity.getApplication(), e.getMessage());
        }
    }
}
