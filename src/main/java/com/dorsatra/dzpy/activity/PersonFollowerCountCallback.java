package com.dorsatra.dzpy.activity;

import com.parse.CountCallback;
import com.parse.ParseException;

class PersonFollowerCountCallback implements CountCallback {
    final FollowCountCallback parent;

    PersonFollowerCountCallback(FollowCountCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(int i2, ParseException e2) {
        if (e2 == null) {
            parent.countView.setText(i2 + "");
        }
    }
}
