/*
 * Reschedules stored alarms when it receives any broadcast with a non-null action. For each
 * AlarmModel it loads that model's AlarmTime rows, sorts them, attaches them to the model and
 * hands enabled models with at least one time to AlarmScheduler.
 */
package com.dorsatra.dzpy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorsatra.dzpy.model.AlarmModel;
import com.dorsatra.dzpy.model.AlarmTime;
import com.dorsatra.dzpy.utils.AlarmScheduler;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TimeDateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        // The action value itself is not checked, so every registered action triggers the same
        // full reschedule.
        if (action != null) {
            // reschedule every enabled alarm with its stored times
            List<AlarmModel> items = DataSupport.findAll(AlarmModel.class);
            Iterator<AlarmModel> itrModel = items.iterator();
            AlarmModel model;
            while (itrModel.hasNext()) {
                model = itrModel.next();
                // The aid is turned into a string because LitePal's where arguments are strings.
                List<AlarmTime> alarmTimes = DataSupport.where("alarmmodel_id = ?", "" + model.getAid()).find(AlarmTime.class);
                // Sorting uses AlarmTime's natural ordering, so the scheduler receives the times
                // in that order.
                Collections.sort(alarmTimes);
                model.setTimes(alarmTimes);
                // Disabled models and models with no stored times are skipped, e.g. an enabled
                // alarm whose times were all deleted is not scheduled.
                if (model == null || model.getTimes() == null || model.getTimes().size() <= 0 || !model.isEnable())
                    continue;
                AlarmScheduler.scheduleAlarms(context, model);
            }

        }
    }
}
