/*
 * Saves the reminder being edited in AddRemindActivity to Parse as a RemindItem, with a loading
 * dialog shown around the work. onPostExecute reports the remind_add event, dismisses the dialog,
 * shows a success toast and finishes the screen.
 */
package com.dorsatra.dzpy.activity;

import android.os.AsyncTask;

import com.dorsatra.dzpy.model.AlarmModel;
import com.dorsatra.dzpy.model.AlarmTime;
import com.dorsatra.dzpy.model.RemindItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

class SaveRemindTask extends AsyncTask<Void,Void,Void> {
    final RemindSaveListener listener;

    SaveRemindTask(RemindSaveListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is kept on the activity so onPostExecute can dismiss it later.
        listener.activity.activeDialog = UiHelper.getInstance().createLoadingDialog(listener.activity);
        listener.activity.activeDialog.show();
    }

    /**
     * Runs on a worker thread. The count of local AlarmModel rows with the screen's aid decides
     * the path: with none, a new RemindItem is built and saved with SaveRemindCallback; otherwise
     * the existing PYDrugReminder object is updated and saved with RemindSaveCallback.
     */
    @Override
    protected Void doInBackground(Void... params) {
        //新建
        if(DataSupport.where("aid = ?", "" + listener.activity.alarmModel.getAid()).count(AlarmModel.class) == 0){
            // Each time becomes an hour:minute string without zero padding, so hour 8 and minute 5
            // give 8:5.
            List<String> strList = new ArrayList<>();
            for(AlarmTime time:listener.activity.alarmTimes){
                strList.add(time.getHour()+":"+time.getMinute());
            }
            RemindItem item = new RemindItem();
            item.setDrugName(listener.activity.titleText);
            item.put("user", ParseUser.getCurrentUser());
            item.setTimes(strList);
            item.setUse(listener.activity.useLevelText);
            item.setRecycle(listener.activity.defaultRecycle);
            item.setUnit(listener.activity.unitText);
            item.setContent(listener.activity.descText);
            item.setNotify(true);
            item.saveInBackground(new SaveRemindCallback(this, item));
        }else{//已经存在
            List<String> strList = new ArrayList<>();
            for(AlarmTime time:listener.activity.alarmTimes){
                strList.add(time.getHour()+":"+time.getMinute());
            }
            // createWithoutData makes a reference to the existing server object by its id, so the
            // save below updates that object's fields instead of creating a new one.
            RemindItem item = (RemindItem) RemindItem.createWithoutData("PYDrugReminder",listener.activity.alarmModel.getAid());
            item.setDrugName(listener.activity.titleText);
            item.put("user", ParseUser.getCurrentUser());
            item.setTimes(strList);
            item.setUse(listener.activity.useLevelText);
            item.setRecycle(listener.activity.defaultRecycle);
            item.setUnit(listener.activity.unitText);
            item.setContent(listener.activity.descText);
            item.setNotify(true);
            item.saveInBackground(new RemindSaveCallback(this));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // saveInBackground returns at once, so these steps run without waiting for the server
        // result that is later reported to the callbacks.
        CommonUtils.reportEvent(listener.activity,"remind_add",null,0);
        listener.activity.activeDialog.dismiss();
        listener.activity.showToast("保存成功！");
        listener.activity.finish();
        super.onPostExecute(aVoid);
    }
}
