package com.dorsatra.dzpy.activity;

import com.parse.CountCallback;
import com.parse.ParseException;

/**
 * Any count above zero means the shop is already certified and blocks submission. Zero goes on to
 * submit only when the count query succeeded.
 */
class ShopCertifiedCheckCallback implements CountCallback {
    final DrugShopCreateActivity activity;

    ShopCertifiedCheckCallback(DrugShopCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(int count, ParseException e) {
        if (e != null) {
            activity.showToast(e.getMessage());
        } else if (count > 0) {
            activity.showToast("该店铺已经认证!");
        } else {
            activity.submit();
        }
    }
}
