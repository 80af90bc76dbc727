package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.UiHelper;

class AcceptConfirmListener implements View.OnClickListener {
    final AcceptClickListener parent;

    AcceptConfirmListener(AcceptClickListener a) {
        super();
        parent = a;
    }

    @Override
    public void onClick(View v) {
        // Confirm closes the dialog if it is showing, shows a loading dialog, and refetches the
        // question. Any other button just closes the dialog.
        if (v.getId() == R.id.confirmText) {
            if (parent.adapter.activity.actionDialog != null && parent.adapter.activity.actionDialog.isShowing())
                parent.adapter.activity.actionDialog.dismiss();
            // The loading dialog is created once and kept on the activity for reuse.
            if (parent.adapter.activity.loadingDialog == null) {
                parent.adapter.activity.loadingDialog = UiHelper.getInstance().createLoadingDialog(parent.adapter.activity.getActivity());
            }
            parent.adapter.activity.loadingDialog.show();
            AnswerDetailActivity.answer.fetchInBackground(new AcceptFetchCallback(this));
        } else {
            parent.adapter.activity.actionDialog.dismiss();
        }
    }
}
