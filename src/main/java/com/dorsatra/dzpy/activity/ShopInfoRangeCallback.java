package com.dorsatra.dzpy.activity;

import android.app.Dialog;

import com.dorsatra.dzpy.widget.picker.OnTimePickedListener;

class ShopInfoRangeCallback implements OnTimePickedListener {
    final DrugShopInfoActivity activity;

    ShopInfoRangeCallback(DrugShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimePicked(Dialog dialog, String start, String end) {
        // Closes the picker, keeps the picked hours for the save, then shows the range as
        // "start~end", for example "08:00~22:00".
        dialog.dismiss();
        activity.workTimeBegin = start;
        activity.workTimeEnd = end;
        activity.workTimeView.setText(start + "~" + end);
    }
}
