/*
 * Closes the group list screen by finishing the activity when the title bar's back control is
 * pressed.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class GroupBackClickListener implements OnTitleBarBackListener {
    final GroupListActivity activity;
    GroupBackClickListener(GroupListActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
