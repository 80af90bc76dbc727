/*
 * Click handler that shows the coupon's intro text in a message dialog built by UiHelper, using
 * the adapter's activity as the dialog context.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.utils.UiHelper;

class CouponIntroClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final CouponItem item;

    CouponIntroClickListener(CouponAdapter couponAdapter, CouponItem couponItem) {
        adapter = couponAdapter;
        item = couponItem;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is created and shown on each click; nothing keeps a reference to it.
        UiHelper.getInstance()
                .createMessageDialog(
                        adapter.activity.getActivity(),
                        item.getIntro())
                .show();
    }
}
