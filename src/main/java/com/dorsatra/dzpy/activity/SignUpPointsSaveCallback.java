/*
 * After the new user's profile save, records a 50-point third-party sign-up entry in PYPoints,
 * then chains PointIncrementSaveCallback to credit the user.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class SignUpPointsSaveCallback implements SaveCallback{
    final LoginSignUpContinuation outer;
    final ParseUser user;
    SignUpPointsSaveCallback(LoginSignUpContinuation outer,ParseUser user){
        this.outer=outer;
        this.user=user;
    }
    @Override
    public void done(ParseException e) {
        awardSignupPoints(e);
    }

    public void awardSignupPoints(ParseException e) {
        // The save error is not checked, so the record is created whether or not the profile save
        // succeeded.
        ParseObject newPYPoint = ParseObject.create("PYPoints");
        newPYPoint.put("point", 50);
        newPYPoint.put("user", user);
        newPYPoint.put("operation", "signSocail");
        newPYPoint.put("content", "第三方平台注册");
        newPYPoint.saveInBackground(new PointIncrementSaveCallback(this));
    }
}
