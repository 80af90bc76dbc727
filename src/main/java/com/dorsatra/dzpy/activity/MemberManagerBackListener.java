/*
 * Back on the member manager screen first leaves delete mode, resetting selectable and redrawing
 * rows so the adapter stops shaking and hides badges. Only when delete mode is off does it finish
 * the activity.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class MemberManagerBackListener implements OnTitleBarBackListener {
    final MemberManagerActivity activity;

    MemberManagerBackListener(MemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        if (activity.deleteMode) {
            activity.deleteMode = !activity.deleteMode;
            activity.selectable = false;
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.finish();
        }
    }
}
