/*
 * Starts saving the brand introduction when the attached view is clicked, leaving the work to the
 * activity's save method.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class BrandIntroduceSaveListener implements View.OnClickListener {
    final BrandIntroduceActivity activity;

    BrandIntroduceSaveListener(BrandIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
