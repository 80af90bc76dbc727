/*
 * Forwards a click on its view to the activity's showAddMemberMenu method, keeping no state
 * besides the activity.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class MemberManagerClickListener implements View.OnClickListener {
    final MemberManagerActivity activity;

    MemberManagerClickListener(MemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAddMemberMenu();
    }
}
