/*
 * Puts the chosen weekday text into DrugShopInfoActivity.workDaysView as it is, without parsing
 * it.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.picker.OnWeekdaysChosenListener;

class ShopInfoTextCallback implements OnWeekdaysChosenListener {
    final DrugShopInfoActivity activity;

    ShopInfoTextCallback(DrugShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeekdaysChosen(String weekdays) {
        activity.workDaysView.setText(weekdays);
    }
}
