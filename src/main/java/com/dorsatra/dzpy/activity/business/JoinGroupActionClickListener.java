/*
 * Sends taps on the join screen's action button to the activity's shareGroup method, whatever
 * label the button currently shows.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class JoinGroupActionClickListener implements View.OnClickListener {
    final JoinGroupActivity activity;
    JoinGroupActionClickListener(JoinGroupActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareGroup();
    }
}
