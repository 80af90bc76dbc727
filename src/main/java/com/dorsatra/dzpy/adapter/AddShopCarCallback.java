/*
 * Handles the result of a cart save started by ProductAddCartListener. On failure it prints the
 * stack trace and shows a toast. On success it raises the static cart count held on
 * OverseaShopHomeActivity and refreshes the badge of whichever of two activity types hosts the
 * adapter.
 */
package com.dorsatra.dzpy.adapter;

import com.dorsatra.dzpy.activity.business.GoodsTypeActivity;
import com.dorsatra.dzpy.activity.business.OverseaShopHomeActivity;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.parse.ParseException;
import com.parse.SaveCallback;

    class AddShopCarCallback implements SaveCallback {
        final ProductAddCartListener parent;

        AddShopCarCallback(ProductAddCartListener productAddCartListener) {
            this.parent = productAddCartListener;
        }

        @Override
        public void done(ParseException e) {
            // Null means success.
            handleResult(e);
        }

        public void handleResult(ParseException e){

            if (e != null) {
                e.printStackTrace();
                ToastUtils.showToast(parent.adapter.context, "加入购物车失败，请重试");

            } else {
                // The counter is static, so it rises by one for each successful save, whichever
                // screen started it. A host that is neither activity type gets no badge refresh,
                // though the count still changes.
                OverseaShopHomeActivity.cartCount += 1;
                if(parent.adapter.context instanceof OverseaShopHomeActivity){
                    ((OverseaShopHomeActivity)parent.adapter.context).updateCartBadge();
                }else if(parent.adapter.context instanceof GoodsTypeActivity){
                    ((GoodsTypeActivity)parent.adapter.context).refreshBadge();
                }
                // The custom toast appears only on success. Failures show a short text toast.
                ToastUtils.showCustomToast(parent.adapter.context);
            }
        }
    }
