package com.dorsatra.dzpy.activity;

import com.parse.CountCallback;
import com.parse.ParseException;

class FollowerCountCallback2 implements CountCallback {
    final FollowCountCallback parent;

    FollowerCountCallback2(FollowCountCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(int i2, ParseException e2) {
        if (e2 == null) {
            parent.countView.setText(i2 + "");
        }
    }
}
