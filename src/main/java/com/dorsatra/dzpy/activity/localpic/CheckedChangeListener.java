/*
 * Stores the preview checkbox state for the page the pager is showing now. ConfirmClickListener
 * later reads these flags to drop unchecked images.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ShowPicsActivity activity;

    CheckedChangeListener(ShowPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This works because checkedFlags, pageViews and selectedImages share the same indexes.
        activity.checkedFlags[activity.viewPager.getCurrentItem()] = isChecked;
    }
}
