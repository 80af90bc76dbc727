/*
 * Handles the reply of a Parse cloud function call made by AddPwdActivity. onMobileBound first
 * dismisses the progress dialog if it is showing. On success it sets the current user's username
 * and mobile field to activity.mobile and saves in the background, handing the save result to
 * MobileBindSaveCallback. On failure it shows a toast and logs both the result and the error.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.LogUtils;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class MobileBindCallback implements FunctionCallback<String> {
    final AddPwdActivity activity;

    MobileBindCallback(AddPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(String s, ParseException e) {
        onMobileBound(s, e);
    }

    public void onMobileBound(String result, ParseException e) {
        if(null!=activity.progressDialog&&activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        if(e == null){
            ParseUser user = ParseUser.getCurrentUser();
            user.setUsername(activity.mobile);
            user.put("mobile", activity.mobile);
            user.saveInBackground(new MobileBindSaveCallback(this));
        }else{
            activity.showToast("失败请重试!");
            LogUtils.logError("lin",result+"..."+e.getLocalizedMessage());
        }
    }
}
