/*
 * Confirm handler for the hour and minute picker. The selected wheel indices become an AlarmTime,
 * which is added to the activity's list unless hasTime already finds it. The times are then
 * redrawn and the dialog is closed.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

import com.dorsatra.dzpy.model.AlarmTime;
import com.dorsatra.dzpy.widget.wheel.LoopView;

class TimeConfirmClickListener implements View.OnClickListener {
    final AddRemindActivity activity;
    final LoopView hourWheel;
    final LoopView minuteWheel;
    final Dialog dialog;

    TimeConfirmClickListener(AddRemindActivity addRemindActivity, LoopView loopviewHour, LoopView loopviewMinute, Dialog dialog) {
        activity = addRemindActivity;
        hourWheel = loopviewHour;
        minuteWheel = loopviewMinute;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AlarmTime time;
        // The indices are used directly as values and padded to two digits. For example, hour
        // index 7 and minute index 5 give "07" and "05".
        time = new AlarmTime(String.format("%02d", hourWheel.getSelectedItem()), String.format("%02d", minuteWheel.getSelectedItem()));
        if (!AddRemindActivity.hasTime(activity, time))
            activity.alarmTimes.add(time);
        activity.refreshTimeViews();
        dialog.dismiss();
    }
}
