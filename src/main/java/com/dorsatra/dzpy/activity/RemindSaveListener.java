/*
 * Validates the reminder form of AddRemindActivity and then starts SaveRemindTask. It requires a
 * non-empty title and at least one alarm time, showing a toast and returning otherwise. The title,
 * description, unit and usage text are copied into the activity's fields first, which is where the
 * task and its callbacks read them.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.View;

class RemindSaveListener implements View.OnClickListener {
    final AddRemindActivity activity;

    RemindSaveListener(AddRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(TextUtils.isEmpty(activity.titleInput.getText().toString())){
            activity.showToast("请添加药品名称");
            return;
        }else{
            activity.titleText = activity.titleInput.getText().toString();
            activity.descText = activity.descInput.getText().toString();
            activity.unitText = activity.unitInput.getText().toString();
            activity.useLevelText = activity.useLevelInput.getText().toString();
            if(activity.alarmTimes.isEmpty()){
                activity.showToast("请添加时间");
                return;
            }
            new SaveRemindTask(this).execute();
        }
    }
}
