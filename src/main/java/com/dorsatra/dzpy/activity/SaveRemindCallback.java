package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.AlarmTime;
import com.dorsatra.dzpy.utils.AlarmScheduler;
import com.parse.ParseException;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs after a Parse save. Only on success does it store each alarm time, copy the screen's fields
 * into the model, save it and schedule its alarms.
 */
class SaveRemindCallback implements SaveCallback {
    final SaveRemindTask listener;

    SaveRemindCallback(SaveRemindTask saveRemindTask) {
        listener = saveRemindTask;
    }

    @Override
    public void done(ParseException t) {
        saveRemind((ParseException) t);
    }

    public void saveRemind(ParseException parseException) {
        if (parseException == null) {
            List<String> list = new ArrayList<String>();
            for (AlarmTime time : listener.parent.activity.times) {
                list.add(time.getHour() + ":" + time.getMinute());
                // Each time is linked to its reminder by the model's aid, stored as a string.
                time.setAlarmmodel_id("" + listener.parent.activity.model.getAid());
                time.save();
            }
            listener.parent.activity.model.setRecycle(listener.parent.activity.recycle);
            listener.parent.activity.model.setEnable(true);
            listener.parent.activity.model.setDesc(listener.parent.activity.desc);
            listener.parent.activity.model.setUnit(listener.parent.activity.unit);
            listener.parent.activity.model.setTitle(listener.parent.activity.title);
            listener.parent.activity.model.setUseLevel(listener.parent.activity.useLevel);
            listener.parent.activity.model.setTimes(listener.parent.activity.times);
            listener.parent.activity.model.save();
            // Scheduling runs after save(), so it works from the model's updated fields.
            if (listener.parent.activity.model.isEnable()) {
                AlarmScheduler.scheduleAlarms(listener.parent.activity.getApplication(), listener.parent.activity.model);
            }
        }
    }
}
