/*
 * Puts the weekday text chosen in the picker into DrugShopCreateActivity.workDaysText as it is,
 * without parsing it.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.picker.OnWeekdaysChosenListener;

class ShopCreateTextCallback implements OnWeekdaysChosenListener {
    final DrugShopCreateActivity activity;

    ShopCreateTextCallback(DrugShopCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeekdaysChosen(String weekdays) {
        activity.workDaysText.setText(weekdays);
    }
}
