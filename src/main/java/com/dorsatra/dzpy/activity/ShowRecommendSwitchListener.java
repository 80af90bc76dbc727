/*
 * Copies the store's recommendation switch into the pharmacy record's show-recommend flag and
 * saves it in the background on each toggle. No callback is passed, so a failed save is never
 * reported.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.widget.OnSwitchChangeListener;

class ShowRecommendSwitchListener implements OnSwitchChangeListener {
    final StoreSettingActivity activity;
    final PharmacyItem item;

    ShowRecommendSwitchListener(StoreSettingActivity activity, PharmacyItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onSwitchOff() {
        this.item.setIsShowRecommend(false);
        this.item.saveInBackground();
    }

    @Override
    public void onSwitchOn() {
        this.item.setIsShowRecommend(true);
        this.item.saveInBackground();
    }
}
