/*
 * Closes the brand info screen when the attached view is clicked, by finishing its activity.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class BrandInfoCloseListener implements View.OnClickListener {
    final BrandInfoActivity activity;

    BrandInfoCloseListener(BrandInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
