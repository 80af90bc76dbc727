/*
 * Runs after SaveRemindTask saves an existing reminder to Parse, and mirrors the change in the
 * local LitePal store. On success it updates the AlarmModel row matching the aid with the screen's
 * title, cycle, unit, usage and description. It then links each AlarmTime to that aid, stores the
 * ones not yet saved, and reschedules alarms if the model is enabled. On failure it only shows a
 * toast.
 */
package com.dorsatra.dzpy.activity;

import android.content.ContentValues;

import com.dorsatra.dzpy.model.AlarmModel;
import com.dorsatra.dzpy.model.AlarmTime;
import com.dorsatra.dzpy.utils.AlarmScheduler;
import com.parse.ParseException;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

class RemindSaveCallback implements SaveCallback {
    final SaveRemindTask task;

    RemindSaveCallback(SaveRemindTask task) {
        this.task = task;
    }

    @Override
    public void done(ParseException e) {
        onRemindUploaded(e);
    }

    public void onRemindUploaded(ParseException e) {
        if(null==e){
            //更新数据
            ContentValues cv = new ContentValues();
            cv.put("title",task.listener.activity.titleText);
            cv.put("recycle",task.listener.activity.defaultRecycle);
            cv.put("unit", task.listener.activity.unitText);
            cv.put("useLevel",task.listener.activity.useLevelText);
            cv.put("desc", task.listener.activity.descText);
            // The where clause matches on aid, so every local row sharing that aid receives the
            // same values.
            DataSupport.updateAll(AlarmModel.class, cv, "aid = ?", task.listener.activity.alarmModel.getAid());
            List<String> strList = new ArrayList<>();
            for(AlarmTime time:task.listener.activity.alarmTimes){
                strList.add(time.getHour()+":"+time.getMinute());
                time.setAlarmmodel_id(""+task.listener.activity.alarmModel.getAid());
                // isSaved skips times already in the database, so repeated saves do not insert
                // them again.
                if(!time.isSaved())
                    time.save();
            }
            if(task.listener.activity.alarmModel.isEnable()){
                AlarmScheduler.scheduleAlarms(task.listener.activity.getApplication(),task.listener.activity.alarmModel);
            }
        }else{
            //失败
            task.listener.activity.showToast("保存失败！");
        }
    }
}
