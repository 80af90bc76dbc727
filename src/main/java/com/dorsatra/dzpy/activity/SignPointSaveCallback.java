/*
 * After a successful save, increments the given user's point field by 50, so 120 points become
 * 170, and saves the user in the background; an error skips the award.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class SignPointSaveCallback implements SaveCallback{
    final FillProfileSaveCallback outer;
    final ParseUser user;
    SignPointSaveCallback(FillProfileSaveCallback outer,ParseUser user){
        this.outer=outer;
        this.user=user;
    }
    @Override
    public void done(ParseException e) {
        awardLoginPoints(e);
    }

    public void awardLoginPoints(ParseException e) {
        if (e != null) {
            return;
        }
        user.increment("point", 50);
        user.saveInBackground();
    }
}
