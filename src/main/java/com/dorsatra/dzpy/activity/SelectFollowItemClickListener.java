/*
 * Toggles the checked flag of one picker slot, whose index is fixed when the slot is bound, then
 * asks the activity to redraw the check boxes.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class SelectFollowItemClickListener implements View.OnClickListener {
    final int index;
    final SelectFollowSubscriber parent;

    SelectFollowItemClickListener(SelectFollowSubscriber parent, int i) {
        this.parent = parent;
        index = i;
    }

    @Override
    public void onClick(View view) {
        this.parent.activity.checkState.checked[index] = !parent.activity.checkState.checked[index];
        this.parent.activity.refreshCheckBoxes();
    }
}
