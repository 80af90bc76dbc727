/*
 * Turns pinning on when the pin dialog's button is chosen: isAnonymous becomes true and colorTip
 * shows its cancel control in blue.
 */
package com.dorsatra.dzpy.activity;

import android.graphics.Color;

import com.bigkoo.alertview.OnItemClickListener;

class TopConfirmListener implements OnItemClickListener {
    final TopClickListener parent;

    TopConfirmListener(TopClickListener parent) {

        this.parent = parent;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Neither the clicked object nor position is checked, so any item click sets pinning on.
        parent.activity.isAnonymous = true;
        parent.activity.colorTip.setCancelVisible(true);
        parent.activity.colorTip.setTitleColor(Color.parseColor("#4a9cca"));
        parent.activity.colorTip.getLeftView().setColorFilter(Color.parseColor("#4a9cca"));
    }
}
