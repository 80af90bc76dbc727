/*
 * Handles clicks inside the accept dialog. A click on the dialog_title view confirms: the dialog
 * closes, a loading dialog is shown, and the current question is fetched again so that
 * AcceptFetchCallback can check the server's accepted answer. Any other click only dismisses the
 * dialog.
 */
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
        if (v.getId() == R.id.dialog_title) {
            if (parent.adapter.activity.acceptDialog != null && parent.adapter.activity.acceptDialog.isShowing())
                parent.adapter.activity.acceptDialog.dismiss();
            // The loading dialog is created on the first confirm and kept in the activity's
            // pendingDialog, so later confirms reuse it.
            if (parent.adapter.activity.pendingDialog == null) {
                parent.adapter.activity.pendingDialog = UiHelper.getInstance().createLoadingDialog(parent.adapter.activity.getActivity());
            }
            parent.adapter.activity.pendingDialog.show();
            AnswerDetailActivity.currentQuestion.fetchInBackground(new AcceptFetchCallback(this));
        } else {
            parent.adapter.activity.acceptDialog.dismiss();
        }
    }
}
