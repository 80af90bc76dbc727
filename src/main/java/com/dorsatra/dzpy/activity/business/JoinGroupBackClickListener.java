/*
 * Finishes the join-group screen directly when the title bar's back control is pressed, without
 * going through onBackPressed.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class JoinGroupBackClickListener implements OnTitleBarBackListener {
    final JoinGroupActivity activity;
    JoinGroupBackClickListener(JoinGroupActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
