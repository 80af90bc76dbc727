/*
 * Click handler that finishes the chain pharmacy list screen.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class PharmacyListCloseListener implements View.OnClickListener {

    final ChainPhamacyListActivity activity;

    PharmacyListCloseListener(ChainPhamacyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
