/*
 * Submit handler for the publish screen. It stops if validateInput fails. Otherwise it creates and
 * shows a loading dialog, stores it on the activity and calls submitPublish.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.utils.UiHelper;

class ChainPublishClickListener implements View.OnClickListener {

    final ChainPublishActivity activity;

    ChainPublishClickListener(ChainPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.validateInput()) {
            return;
        }
        // The dialog is stored on the activity so PublishResultCallback can dismiss it when the
        // cloud call returns.
        activity.loadingDialog = UiHelper.getInstance().createLoadingDialog(
                activity.getActivity());
        activity.loadingDialog.show();
        activity.submitPublish();
    }
}
