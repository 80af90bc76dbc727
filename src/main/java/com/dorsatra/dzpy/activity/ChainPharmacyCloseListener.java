/*
 * Title-bar back handler for the chain pharmacy screen; a back click simply finishes the activity.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ChainPharmacyCloseListener implements OnTitleBarBackListener {

    final ChainPhamacyActivity activity;

    ChainPharmacyCloseListener(ChainPhamacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
