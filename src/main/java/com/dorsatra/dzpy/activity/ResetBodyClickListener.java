package com.dorsatra.dzpy.activity;

import android.view.View;

/**
 * The header name goes back to the whole body part: no sub-part highlighted, and the part's own
 * symptoms are loaded again.
 */
class ResetBodyClickListener implements View.OnClickListener {
    final BodyPartActivity activity;

    ResetBodyClickListener(BodyPartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedIndex = -1;
        activity.checkedPosition = -1;
        activity.leftAdapter.notifyDataSetChanged();
        activity.nameText.setText(activity.bodyResult.getName());
        activity.loadBody(activity.bodyResult.getId());
    }
}
