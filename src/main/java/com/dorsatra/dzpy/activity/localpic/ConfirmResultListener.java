/*
 * Confirm handler of the single-image preview. When opened from the gallery, it updates or adds
 * the image in SelectImageActivity's shared selection and answers with result 2 and the grid
 * position. Otherwise it returns result 500 with the file path and the checkbox value under
 * "orignal".
 */
package com.dorsatra.dzpy.activity.localpic;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.utils.ToastUtils;

class ConfirmResultListener implements View.OnClickListener {
    final FatieYuLanActivity activity;

    ConfirmResultListener(FatieYuLanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        boolean judge = activity.checkBox.isChecked();
        if (activity.getIntent().getBooleanExtra("gallry", false)) {
            // 从相册传过来的选择
            if (activity.alreadySelected) {
                // 该图片已选择
                activity.currentBean.setChecked(judge);
            } else {
                // A new bean records the folder last picked in the gallery through
                // pickedFolderIndex.
                ChoosePicBean simage = new ChoosePicBean();
                simage.setPath(activity.filePath);
                simage.setChecked(judge);
                simage.setFolderIndex(SelectImageActivity.pickedFolderIndex);
                // When the caller flagged the selection as full, nothing is added; a toast is
                // shown and finish is called, and execution still goes on to set result 2 below.
                if (!activity.getIntent().getBooleanExtra("ismax", false)) {
                    SelectImageActivity.selectedImages.add(simage);
                }else{
                	ToastUtils.showToast(PinApplication.getInstance(), "图片数量超过上限");
                    activity.finish();
                }
            }
            // The grid position is echoed back, or -1 when the caller passed none.
            data.putExtra("position", activity.getIntent().getIntExtra(
                    "position", -1));
            activity.setResult(2, data);
        } else {
            // This branch is for callers outside the gallery: the checkbox value travels as
            // "orignal" and the path as "backfile".
            data.putExtra("orignal", judge);
            data.putExtra("backfile", activity.filePath);
            activity.setResult(500, data);
        }
        activity.finish();
    }
}
