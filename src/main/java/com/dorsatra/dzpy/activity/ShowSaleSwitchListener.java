/*
 * Copies the store's sale switch into the pharmacy record's show-sale flag and saves it in the
 * background on each toggle. No callback is passed, so a failed save goes unreported.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.widget.OnSwitchChangeListener;

class ShowSaleSwitchListener implements OnSwitchChangeListener {
    final StoreSettingActivity activity;
    final PharmacyItem item;

    ShowSaleSwitchListener(StoreSettingActivity activity, PharmacyItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onSwitchOff() {
        this.item.setIsShowSale(false);
        this.item.saveInBackground();
    }

    @Override
    public void onSwitchOn() {
        this.item.setIsShowSale(true);
        this.item.saveInBackground();
    }
}
