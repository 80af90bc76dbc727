/*
 * After the points record is saved, it adds 50 to the user's point field and saves the user in the
 * background. If the record failed to save, the total is left unchanged, so points are added only
 * alongside a saved record.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class PointsIncrementCallback implements SaveCallback {
    private final GenderPointsSaveCallback parent;
    private final ParseUser user;

    PointsIncrementCallback(GenderPointsSaveCallback parent, ParseUser user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void done(ParseException throwable) {
        onPointsIncremented(throwable);
    }

    public void onPointsIncremented(ParseException e) {
        if (e != null) {
            return;
        }
        user.increment("point", 50);
        user.saveInBackground();
    }
}
