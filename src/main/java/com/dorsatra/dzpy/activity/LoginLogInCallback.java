/*
 * Completes password login once Parse replies, setting up the session on success or showing an
 * error on failure.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.app.PinApplication;
import com.parse.LogInCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;

class LoginLogInCallback implements LogInCallback{

    final LoginFindUserCallback outer;
    final String encryptedPassword;
    LoginLogInCallback(LoginFindUserCallback outer,String encryptedPassword){
        this.outer=outer;
        this.encryptedPassword=encryptedPassword;
    }
    @Override
    public void done(ParseUser o, ParseException e) {
        onLoggedIn(o, e);
    }

    public void onLoggedIn(ParseUser user, ParseException e) {
        if (e == null) {
            // The two differ when the token-derived MD5 form was sent; the cloud call passes the
            // username as mobile plus the raw password, and its result is not awaited.
            if (!encryptedPassword.equals(outer.rawPassword)) {
                // 重置密码为新密码
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", outer.username);
                params.put("realPassword", outer.rawPassword);
                ParseCloud.callFunctionInBackground("ReDealOldUserPassChange",
                        params);
            }
            outer.activity.loadingDialog.dismiss();
            outer.activity.finishLogin();
            // Chat login runs only when the application's chat flag is set; installation binding
            // follows either way.
            if (PinApplication.easemobEnabled)
                outer.activity.loginChat(user.getObjectId());
            outer.activity.bindInstallation();
        } else {
            outer.activity.loadingDialog.dismiss();
            // A missing object maps to an invalid credentials message; any other code shows the
            // exception's localized text.
            if (e.getCode() == ParseException.OBJECT_NOT_FOUND)
                outer.activity.showToast("无效的用户名或密码!");
            else
                outer.activity.showToast(e.getLocalizedMessage());
        }
    }
}
