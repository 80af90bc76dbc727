/*
 * Once the device installation save reports back, links that installation to the user under the
 * "installation" key and saves the user in the background.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class InstallationSaveCallback implements SaveCallback {
    final RegisterActivity activity;
    final ParseInstallation installation;
    final ParseUser user;

    InstallationSaveCallback(RegisterActivity activity, ParseUser user, ParseInstallation installation) {
        this.activity = activity;
        this.user = user;
        this.installation = installation;
    }

    @Override
    public void done(ParseException error) {
        this.onInstallationSaved(error);
    }

    public void onInstallationSaved(ParseException error) {
        // The error argument is not consulted, so this runs after any outcome; only a null user
        // skips the link.
        if (this.user != null) {
            this.user.put("installation", this.installation);
            this.user.saveInBackground();
        }

    }
}
