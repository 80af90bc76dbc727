/*
 * Confirms the reason chosen on a wheel inside a dialog and writes it to the return form.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Dialog;
import android.view.View;

import com.dorsatra.dzpy.widget.wheel.LoopView;

import java.util.List;

class ReasonSelectListener implements View.OnClickListener {

    final ReturnCommitActivity activity;

    final Dialog dialog;

    final List reasons;

    final LoopView wheel;

    ReasonSelectListener(ReturnCommitActivity activity, Dialog dialog, List reasons, LoopView wheel) {
        this.activity = activity;
        this.dialog = dialog;
        this.reasons = reasons;
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The wheel's selected index looks up the reason list, whose entries must be Strings. The
        // value is stored on the activity and shown in reasonView.
        activity.reason = (String) reasons.get(wheel.getSelectedItem());
        activity.reasonView.setText(activity.reason);
    }
}
