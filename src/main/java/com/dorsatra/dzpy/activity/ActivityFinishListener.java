package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.BackClickListener;

class ActivityFinishListener implements BackClickListener {
    final ActivityActivity activity;

    ActivityFinishListener(ActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
