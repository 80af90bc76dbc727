/*
 * Writes a fetched follower count into the parent FollowCountCallback's countView as text.
 */
package com.dorsatra.dzpy.activity;

import com.parse.CountCallback;
import com.parse.ParseException;

class PersonFollowerCountCallback implements CountCallback {
    final FollowCountCallback parent;

    PersonFollowerCountCallback(FollowCountCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(int count, ParseException e) {
        // On error the view keeps its previous text.
        if (e == null) {
            parent.countView.setText(count + "");
        }
    }
}
