/*
 * Finishes an add-to-cart save for OverseaProductDetailActivity: the button is re-enabled either
 * way, and a successful save increments the shared cart count, refreshes the badge and shows a
 * toast.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.parse.ParseException;
import com.parse.SaveCallback;

class ShopCarAddCallback implements SaveCallback {
    final OverseaProductDetailActivity activity;

    ShopCarAddCallback(OverseaProductDetailActivity overseaproductdetailactivity) {
        activity = overseaproductdetailactivity;
    }

    public void done(ParseException e) {
        handleSaveResult(e);
    }

    public void handleSaveResult(ParseException parseexception)
    {
        activity.addToCartButton.setEnabled(true);
        if(parseexception == null)
        {
            // The static count is raised before updateCartBadge so the badge reads the new total,
            // e.g. 2 becomes 3.
            OverseaShopHomeActivity.cartCount = 1 + OverseaShopHomeActivity.cartCount;
            activity.updateCartBadge();
            ToastUtils.showCustomToast(activity.getActivity());
        } else
        {
            CommonUtils.ignoreError(parseexception);
        }
    }
}
