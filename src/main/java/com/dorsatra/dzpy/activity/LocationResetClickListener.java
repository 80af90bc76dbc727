package com.dorsatra.dzpy.activity;

import android.graphics.Color;
import android.view.View;

class LocationResetClickListener implements View.OnClickListener {
    final AskCommitActivity activity;

    LocationResetClickListener(AskCommitActivity activity) {

        this.activity = activity;
    }

    /**
     * Clearing drugName removes the location from the question being built; grey and
     * setCancelVisible(false) mark the option off.
     */
    @Override
    public void onClick(View v) {
        activity.drugName = "";
        activity.extraTip.setTitle("显示位置");
        activity.extraTip.setCancelVisible(false);
        activity.extraTip.setTitleColor(Color.parseColor("#999999"));
        activity.extraTip.getLeftView().setColorFilter(Color.parseColor("#999999"));
    }
}
