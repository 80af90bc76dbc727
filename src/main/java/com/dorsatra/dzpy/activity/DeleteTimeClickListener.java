/*
 * Removes one reminder time from AddRemindActivity. The stored row is deleted if it was saved, the
 * entry leaves the in-memory list, its alarm is cancelled if the reminder is enabled, and the time
 * views are redrawn.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.AlarmTime;
import com.dorsatra.dzpy.utils.AlarmScheduler;

import org.litepal.crud.DataSupport;

class DeleteTimeClickListener implements View.OnClickListener {
    final AddRemindActivity activity;
    final AlarmTime time;

    DeleteTimeClickListener(AddRemindActivity addRemindActivity, AlarmTime alarmTime) {
        activity = addRemindActivity;
        time = alarmTime;
    }

    @Override
    public void onClick(View alarmTime) {
        // A time that was never saved exists only in memory, so there is no stored row to delete.
        if (time.isSaved())
            DataSupport.delete(AlarmTime.class, time.getId());
        activity.alarmTimes.remove(time);
        if (activity.alarmModel.isEnable())
            AlarmScheduler.cancelAlarm(activity.getApplication(), time);
        activity.refreshTimeViews();
    }
}
