/*
 * When an installation save completes, stores that installation on the user it was built with and
 * saves the user in the background.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class WelcomeInstallationSaveCallback implements SaveCallback {
    final WelcomeActivity activity;
    final ParseUser user;
    final ParseInstallation installation;

    WelcomeInstallationSaveCallback(WelcomeActivity activity, ParseUser user, ParseInstallation installation) {
        this.activity = activity;
        this.user = user;
        this.installation = installation;
    }

    @Override
    public void done(ParseException error) {
        saveInstallation(error);
    }

    public void saveInstallation(ParseException parseException) {
        // The exception is not read, so the link is also written after a failed save; a null user
        // skips it.
        if (user != null) {
            user.put("installation", installation);
            user.saveInBackground();
        }
    }
}
