/*
 * Closes the compare screen when its title bar back button is pressed, by finishing the activity.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CompareFinishCallback implements OnTitleBarBackListener {
    final CompareActivity activity;

    CompareFinishCallback(CompareActivity compareActivity) {
        activity = compareActivity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
