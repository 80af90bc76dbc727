/*
 * Reacts to KayView toggles: off schedules the detail images to load 300 ms later on the
 * fragment's handler, and on turns list control off.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnToggleListener;

class ListControlListener implements OnToggleListener {

    final GroupProductDetailFragment owner;

    ListControlListener(GroupProductDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onToggle(boolean on) {
        if (!on) {
            // show detail images
            owner.handler.postDelayed(new DetailImagesLoader(this), 300);
        } else {
            owner.kayView.setListControl(false);
        }
    }
}
