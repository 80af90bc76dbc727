/*
 * Handles the result of an avatar upload. A null response, or one without a "key" field, shows an
 * upload-error toast. A non-empty key is stored as the current user's "avatar" field and saved in
 * the background, with a loading dialog created first and kept in the activity's dialog field.
 * Each save callback is built with this handler, so it can reach the activity, and the
 * profile-completeness check decides which callback handles the save.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.UiHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadHandler implements UpCompletionHandler {
    final AccountActivity activity;

    AvatarUploadHandler(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String s, ResponseInfo responseinfo, JSONObject jsonobject) {
        // A null JSON object means there is no response body to read, so only the error toast is
        // shown and nothing is saved.
        if (jsonobject == null) {
            activity.showToast(activity.getApplication().getString(R.string.avatar_upload_error));
            return;
        }
        try {
            // getString throws JSONException when "key" is absent, which falls to the catch below
            // and shows the same error toast.
            String avatar = jsonobject.getString("key");
            if (avatar != null && !TextUtils.isEmpty(avatar)) {
                activity.dialog = UiHelper.getInstance().createLoadingDialog(activity);
                // If the activity is finishing, the dialog is not shown and the key is dropped
                // without saving.
                if (!activity.isFinishing()) {
                    activity.dialog.show();
                    // The completeness check is repeated after the avatar is put, so a profile
                    // that reads as complete only once the avatar is set is saved with
                    // FillProfileSaveCallback instead of AvatarSaveCallback.
                    if (activity.isProfileComplete()) {
                        activity.currentUser.put("avatar", avatar);
                        activity.currentUser.saveInBackground(new ModifySaveCallback(this));
                    } else {
                        activity.currentUser.put("avatar", avatar);
                        if (activity.isProfileComplete())
                            activity.currentUser.saveInBackground(new FillProfileSaveCallback(this));
                        else
                            activity.currentUser.saveInBackground(new AvatarSaveCallback(this));
                    }
                }
            }
        } catch (JSONException e) {
            activity.showToast(activity.getApplication().getString(R.string.avatar_upload_error));
        }
    }
}
