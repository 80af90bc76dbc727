/*
 * Confirm handler for the repeat picker in AddRemindActivity. The wheel's selected label is
 * written to the alarm model, to defaultRecycle and to the on-screen text. The dialog closes on
 * every click, whether or not a label was applied.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

import com.dorsatra.dzpy.widget.wheel.LoopView;

class RecycleOptionListener implements View.OnClickListener {
    final AddRemindActivity activity;
    final LoopView wheel;
    final Dialog dialog;

    RecycleOptionListener(AddRemindActivity addRemindActivity, LoopView loopview, Dialog dialog) {
        this.activity = addRemindActivity;
        this.wheel = loopview;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null or empty item list skips the update, so getSelectedItem is never used as an index
        // into it.
        if (wheel.getItems() != null && !wheel.getItems().isEmpty()) {
            // Only the four labels 一次, 每天, 每周 and 每月 are applied. Any other label leaves the
            // current repeat setting unchanged.
            switch (wheel.getItems().get(wheel.getSelectedItem())) {
                case "一次":
                    activity.alarmModel.setRecycle("一次");
                    activity.defaultRecycle = "一次";
                    activity.recycleView.setText("一次");
                    break;
                case "每天":
                    activity.alarmModel.setRecycle("每天");
                    activity.defaultRecycle = "每天";
                    activity.recycleView.setText("每天");
                    break;
                case "每周":
                    activity.alarmModel.setRecycle("每周");
                    activity.defaultRecycle = "每周";
                    activity.recycleView.setText("每周");
                    break;
                case "每月":
                    activity.alarmModel.setRecycle("每月");
                    activity.defaultRecycle = "每月";
                    activity.recycleView.setText("每月");
                    break;
            }
        }
        dialog.dismiss();
    }
}
