/*
 * Closes the pharmacy choice screen by calling finish on the held activity when the title bar's
 * back button is tapped.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class PharmacyBackListener implements OnTitleBarBackListener {
    final ChoisePhamacyActivity activity;

    PharmacyBackListener(ChoisePhamacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
