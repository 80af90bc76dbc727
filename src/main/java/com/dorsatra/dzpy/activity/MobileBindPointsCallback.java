package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class MobileBindPointsCallback implements SaveCallback {
    final MobileBindSaveCallback parent;
    final ParseUser user;

    MobileBindPointsCallback(MobileBindSaveCallback parent, ParseUser user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void done(ParseException e) {
        onPointsIncremented(e);
    }

    /**
     * Adds 50 to the user's point counter when the PYPoints save callback succeeds, matching the 50
     * recorded in that entry.
     */
    public void onPointsIncremented(ParseException e) {
        if (e != null) {
            return;
        }
        user.increment("point", 50);
        user.saveInBackground();
    }
}
