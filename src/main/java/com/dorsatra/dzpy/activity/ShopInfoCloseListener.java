/*
 * Closes DrugShopInfoActivity as soon as the title bar's back button is tapped, without asking
 * first.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ShopInfoCloseListener implements OnTitleBarBackListener {
    final DrugShopInfoActivity activity;

    ShopInfoCloseListener(DrugShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
