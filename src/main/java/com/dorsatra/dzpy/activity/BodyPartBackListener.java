/*
 * Title-bar back for BodyPartActivity: finishes the screen directly, whatever part or symptom is
 * selected.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class BodyPartBackListener implements OnTitleBarBackListener {
    final BodyPartActivity activity;

    BodyPartBackListener(BodyPartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
