/*
 * Validates the publish form, then shows a loading dialog and either creates a new activity or
 * saves the one being edited.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.utils.UiHelper;

/**
 * 发布按钮点击事件
 */
class PublishClickListener implements View.OnClickListener {
    final PublishActivity activity;

    PublishClickListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInput()) {
            activity.loadingDialog = UiHelper.getInstance().createLoadingDialog
                    (activity.getActivity());
            activity.loadingDialog.show();
            // A null editingPharmacy means create mode; PublishSaveCallback and EditSaveCallback
            // close activity.loadingDialog when they run.
            if (PublishActivity.editingPharmacy == null) {
                activity.submitActivity();
            } else {
                activity.saveEditedActivity();
            }
        }
    }
}
