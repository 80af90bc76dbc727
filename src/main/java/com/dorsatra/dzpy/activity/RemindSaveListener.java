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
        // A drug name and at least one time are required. The other fields are copied as typed,
        // even when empty.
        if(TextUtils.isEmpty(activity.drugNameEdit.getText().toString())){
            activity.showToast("请添加药品名称");
            return;
        }else{
            activity.drugName = activity.drugNameEdit.getText().toString();
            activity.content = activity.contentEdit.getText().toString();
            activity.unit = activity.unitEdit.getText().toString();
            activity.use = activity.useEdit.getText().toString();
            if(activity.times.isEmpty()){
                activity.showToast("请添加时间");
                return;
            }
            // The fields are copied onto the activity before the task starts, because the task
            // reads them from there.
            new SaveRemindTask(this).execute();
        }
    }
}
