/*
 * Ends the user fetch started by ActionReceiver on a login broadcast. On success it repaints the
 * profile through the receiver's fragment; an error is ignored and the old values stay.
 */
package com.dorsatra.dzpy.fragment;

import com.parse.ParseObject;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class LoginUserCallback implements GetCallback<ParseUser> {
    final ActionReceiver receiver;

    LoginUserCallback(ActionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void done(ParseUser user, ParseException e) {
        onUserFetched(user, e);
    }

    public void onUserFetched(ParseUser user, ParseException e) {
        if (e == null) {
            receiver.fragment.updateUserInfo();
        }
    }
}
