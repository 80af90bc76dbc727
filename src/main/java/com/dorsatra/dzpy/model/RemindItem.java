package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import org.litepal.crud.DataSupport;

import java.util.Date;
import java.util.List;

@ParseClassName("PYDrugReminder")
public class RemindItem extends ParseObject {

    private AlarmModel model;

    public void setDrugName(String drug_name) {
        put("drugName", drug_name);
    }

    public void setTimes(List<String> times) {
        put("times", times);
    }

    public void setUse(String use) {
        put("use", use);
    }

    public void setUnit(String unit) {
        put("unit", unit);
    }

    public void setContent(String c) {
        put("content", c);
    }

    public void setNotify(boolean b) {
        put("notification", b);
    }

    public void setRecycle(String recycle) {
        put("period", recycle);
    }

    /**
     * On the first call this builds the AlarmModel and one AlarmTime per "times" entry not stored
     * yet, and saves them locally. Later calls return the cached model without re-reading any
     * field. "times" must be non-null, and each entry needs a colon, or colon[1] does not exist.
     */
    public AlarmModel convertAlarmModel() {
        if(model == null) {
            model = new AlarmModel();
            model.setDesc(getContent());
            model.setUseLevel(getUse());
            model.setUnit(getString("unit"));
            model.setEnable(getNotify());
            model.setTitle(getDrugName());
            model.setRecycle(getRecycle());
            model.setAid(getObjectId());
            model.save();

            // Each time is stored as "hour:minute"
            List<String> times = getTimes();
            // Every alarm time of this reminder is given the same creation date.
            Date createdAt = getCreatedAt();
            for (String time : times) {
                String[] colon = time.split(":");
                // A stored time keeps its row, and with it the intent id its alarm was set with.
                if (DataSupport.where("alarmmodel_id = ? and hour = ? and minute = ?", getObjectId(), colon[0], colon[1]).count(AlarmTime.class) > 0)
                    continue;
                AlarmTime alarmTime = new AlarmTime(colon[0], colon[1], getObjectId(), createdAt);
                alarmTime.save();
            }
        }
        return model;
    }

    public List<String> getTimes() {
        return getList("times");
    }

    public String getUse() {
        return getString("use");
    }

    public String getRecycle() {
        return getString("period");
    }

    public String getDrugName() {
        return getString("drugName");
    }

    public boolean getNotify() {
        return getBoolean("notification");
    }

    public String getContent() {
        return getString("content");
    }

    /**
     * The server save is only queued, and the local saves below run once it completes, when the
     * object id and creation date are set. On a first
     * call convertAlarmModel has already saved the model and its times, so these saves run a
     * second time.
     */
    public void saveAlarm() {
        saveEventually(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e != null)
                    return;
                AlarmModel model = convertAlarmModel();
                for( AlarmTime time: model.getTimes() ) {
                    time.save();
                }
                model.save();
            }
        });
    }

    /**
     * The server delete is only queued. Local rows are deleted only when isSaved reports them
     * stored, so unsaved ones are skipped.
     */
    public void deleteAlarm() {
        deleteEventually();
        AlarmModel model = convertAlarmModel();
        for( AlarmTime time: model.getTimes() ) {
            if(time.isSaved())
                time.delete();
        }
        if(model.isSaved())
            model.delete();
    }
}
