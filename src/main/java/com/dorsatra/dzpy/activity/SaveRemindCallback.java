/*
 * Runs after the reminder item has been saved to Parse and then stores the reminder locally. The
 * server objectId becomes the model's aid, and each time is linked to that aid and saved. The
 * model is then filled from the activity's form fields and saved, and its alarms are scheduled. A
 * failed save does nothing locally.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.AlarmTime;
import com.dorsatra.dzpy.model.RemindItem;
import com.dorsatra.dzpy.utils.AlarmScheduler;
import com.parse.ParseException;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

class SaveRemindCallback implements SaveCallback {
    final SaveRemindTask listener;
    final RemindItem item;

    SaveRemindCallback(SaveRemindTask saveRemindTask, RemindItem item) {
        listener = saveRemindTask;
        this.item = item;
    }

    @Override
    public void done(ParseException t) {
        saveRemind(t);
    }

    public void saveRemind(ParseException parseException) {
        if (parseException == null) {
            // The new reminder's aid is the objectId the server gave it.
            listener.listener.activity.alarmModel.setAid(item.getObjectId());
            List<String> list = new ArrayList<String>();
            for (AlarmTime time : listener.listener.activity.alarmTimes) {
                list.add(time.getHour() + ":" + time.getMinute());
                // The aid is stored on each time as a string. For example, aid X gives
                // alarmmodel_id "X", which links these rows to this reminder.
                time.setAlarmmodel_id("" + listener.listener.activity.alarmModel.getAid());
                time.save();
            }
            // defaultRecycle holds the last choice made in the repeat picker, so the saved repeat
            // setting matches what the screen shows.
            listener.listener.activity.alarmModel.setRecycle(listener.listener.activity.defaultRecycle);
            listener.listener.activity.alarmModel.setEnable(true);
            listener.listener.activity.alarmModel.setDesc(listener.listener.activity.descText);
            listener.listener.activity.alarmModel.setUnit(listener.listener.activity.unitText);
            listener.listener.activity.alarmModel.setTitle(listener.listener.activity.titleText);
            listener.listener.activity.alarmModel.setUseLevel(listener.listener.activity.useLevelText);
            listener.listener.activity.alarmModel.setTimes(listener.listener.activity.alarmTimes);
            // The model is saved before scheduling, so the alarms are built from the stored times
            // and settings.
            listener.listener.activity.alarmModel.save();
            // Enable was set to true just above, so alarms are scheduled on every successful save.
            if (listener.listener.activity.alarmModel.isEnable()) {
                AlarmScheduler.scheduleAlarms(listener.listener.activity.getApplication(), listener.listener.activity.alarmModel);
            }
        }
    }
}
