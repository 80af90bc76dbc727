/*
 * Last step of the sign-up award: if the points record saved without error, the user's point field
 * grows by 50 and the user is saved again.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

class PointIncrementSaveCallback implements SaveCallback{
    final SignUpPointsSaveCallback outer;;
    PointIncrementSaveCallback(SignUpPointsSaveCallback outer){
        this.outer=outer;
    }
    @Override
    public void done(ParseException e) {
        awardPoints(e);
    }
    public void awardPoints(ParseException e) {
        if (e != null) {
            return;
        }
        outer.user.increment("point", 50);
        outer.user.saveInBackground();
    }
}
