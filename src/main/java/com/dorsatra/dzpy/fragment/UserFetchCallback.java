/*
 * Handles the user fetch started from onActivityResult after a screen opened with code 900 returns
 * 200. On success it repaints NewMyFragment through updateUserInfo; an error is ignored and the
 * old values stay.
 */
package com.dorsatra.dzpy.fragment;

import com.parse.ParseObject;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class UserFetchCallback implements GetCallback<ParseUser> {
    final NewMyFragment fragment;

    UserFetchCallback(NewMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(ParseUser user, ParseException e) {
        onUserFetched(user, e);
    }

    public void onUserFetched(ParseUser user, ParseException e) {
        // updateUserInfo reads fields from currentUser, the object Parse filled with the fetched
        // data.
        if (e == null) {
            fragment.updateUserInfo();
        }
    }
}
