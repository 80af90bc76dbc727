/*
 * After the installation save returns, links the installation to the user, sets deviceType to
 * android and saves the user in the background without a callback.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class LoginInstallationSaveCallback implements SaveCallback {
    final LoginActivity activity;
    final ParseInstallation installation;
    final ParseUser user;

    LoginInstallationSaveCallback(LoginActivity activity, ParseUser user, ParseInstallation installation) {
        this.activity = activity;
        this.user = user;
        this.installation = installation;
    }

    @Override
    public void done(ParseException e) {
        saveInstallation(e);
    }

    public void saveInstallation(ParseException e) {
        // Runs whatever e holds; a null user makes it a no-op.
        if (user != null) {
            user.put("installation", installation);
            user.put("deviceType", "android");
            user.saveInBackground();
        }
    }
}
