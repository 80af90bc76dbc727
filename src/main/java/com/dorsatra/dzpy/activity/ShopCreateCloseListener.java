/*
 * Closes DrugShopCreateActivity as soon as the title bar's back button is tapped, without asking
 * first.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ShopCreateCloseListener implements OnTitleBarBackListener {
    final DrugShopCreateActivity activity;

    ShopCreateCloseListener(DrugShopCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
