/*
 * Confirm handler of the multi-image preview. It removes each image whose page was unchecked from
 * the shared selection, then finishes with result 3. SelectImageActivity answers that result by
 * rebuilding its checked states.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.view.View;

import java.util.ArrayList;

class ConfirmClickListener implements View.OnClickListener {
    final ShowPicsActivity activity;

    ConfirmClickListener(ShowPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<ChoosePicBean> delimages = new ArrayList<ChoosePicBean>();
        for (int i = 0; i < activity.checkedFlags.length; i++) {
            // Index i of checkedFlags matches index i of selectedImages, because ShowPicsActivity
            // built the flags from that list in order.
            if (!activity.checkedFlags[i])
                delimages.add(SelectImageActivity.selectedImages.get(i));
        }
        // Removal waits until the scan ends, so deleting never shifts the indexes the loop is
        // still reading.
        if (delimages.size() > 0)
            for (ChoosePicBean j : delimages) {
                SelectImageActivity.selectedImages.remove(j);
            }
        activity.setResult(3);
        activity.finish();
    }
}
