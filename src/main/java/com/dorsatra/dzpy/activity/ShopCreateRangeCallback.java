package com.dorsatra.dzpy.activity;

import android.app.Dialog;

import com.dorsatra.dzpy.widget.picker.OnTimePickedListener;

class ShopCreateRangeCallback implements OnTimePickedListener {
    final DrugShopCreateActivity activity;

    ShopCreateRangeCallback(DrugShopCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimePicked(Dialog dialog, String start, String end) {
        // Closes the picker, keeps the picked hours for the save, then shows the range as
        // "start~end", for example "08:00~22:00".
        dialog.dismiss();
        String[] begin = start.split(":");
        String[] finish = end.split(":");
        activity.beginHour = Integer.parseInt(begin[0]);
        activity.beginMinute = Integer.parseInt(begin[1]);
        activity.endHour = Integer.parseInt(finish[0]);
        activity.endMinute = Integer.parseInt(finish[1]);
        activity.workTimeText.setText(start + "~" + end);
    }
}
