package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class UserPointRewardCallback implements SaveCallback {

    final ProfileSaveCallback owner;
    final ParseUser user;

    UserPointRewardCallback(ProfileSaveCallback owner, ParseUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void done(ParseException error) {
        addPoints(error);
    }

    /**
     * Runs once the profile save returns and, if it succeeded, adds 50 to the user's "point" field. That change is
     * saved in the background with no callback.
     */
    public void addPoints(ParseException e) {
        if (e != null) {
            return;
        }
        user.increment("point", 50);
        user.saveInBackground();
    }
}
