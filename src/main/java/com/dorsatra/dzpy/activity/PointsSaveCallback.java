/*
 * Second step of the sign-up bonus: after the PYPoints record is stored, adds 100 to the user's
 * own "point" field and saves the user in the background.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class PointsSaveCallback implements SaveCallback {
    final RegisterSignUpCallback parent;
    final ParseUser user;

    PointsSaveCallback(RegisterSignUpCallback parent, ParseUser user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void done(ParseException error) {
        this.onPointsSaved(error);
    }

    public void onPointsSaved(ParseException error) {
        // Runs only when the record save succeeded.
        if (error != null) {
            return;
        }
        // increment asks the server to add to the stored value instead of overwriting it with a
        // local total.
        this.user.increment("point", 100);
        this.user.saveInBackground();
    }
}
