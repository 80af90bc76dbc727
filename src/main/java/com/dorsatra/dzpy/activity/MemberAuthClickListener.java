/*
 * Forwards a click to the activity's verifyMember method; the listener keeps no state beyond the
 * activity reference.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

/**
 * Click listener for the verification button.
 */
class MemberAuthClickListener implements View.OnClickListener {
    final MemberAuthActivity activity;

    MemberAuthClickListener(MemberAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.verifyMember();
    }
}
