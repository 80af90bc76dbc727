package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

/**
 * Closes the store settings screen when the title bar back control is pressed, with no save or
 * confirmation step.
 */
class StoreSettingBackListener implements OnTitleBarBackListener {
    final StoreSettingActivity activity;

    StoreSettingBackListener(StoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
