/*
 * Switches the coupon pager when a tab radio button is checked and recolors the tab labels to
 * match.
 */
package com.dorsatra.dzpy.activity;

import android.widget.RadioGroup;

import com.dorsatra.dzpy.R;

class CouponTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CouponActivity activity;

    CouponTabCheckedListener(CouponActivity couponActivity) {
        activity = couponActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The unused button shows page 0 and the expired button page 1, with the checked tab in
        // tab_p_color and the others in tab_sp_color; the used tab is never highlighted here, and
        // any other id does nothing. These colors differ from the tab_selected_text and
        // tab_normal_text colors the page-change listener applies.
        switch (checkedId) {
            case R.id.radio_button_unused:
                activity.unusedTabButton.setTextColor(activity.getResources().getColor(R.color.tab_p_color));
                activity.expiredTabButton.setTextColor(activity.getResources().getColor(R.color.tab_sp_color));
                activity.usedTabButton.setTextColor(activity.getResources().getColor(R.color.tab_sp_color));
                activity.couponPager.setCurrentItem(0);
                return;
            case R.id.radio_button_expired:
                activity.expiredTabButton.setTextColor(activity.getResources().getColor(R.color.tab_p_color));
                activity.usedTabButton.setTextColor(activity.getResources().getColor(R.color.tab_sp_color));
                activity.unusedTabButton.setTextColor(activity.getResources().getColor(R.color.tab_sp_color));
                activity.couponPager.setCurrentItem(1);
                return;
            default:
                return;
        }
    }
}
