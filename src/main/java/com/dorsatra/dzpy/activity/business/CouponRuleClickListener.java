/*
 * Shows the coupon's intro text in a message dialog, using the hosting fragment's activity as the
 * dialog context. CouponListAdapter binds it to each row's rule button.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.utils.UiHelper;

class CouponRuleClickListener implements View.OnClickListener {

    final CouponItem coupon;
    final CouponListAdapter adapter;

    CouponRuleClickListener(CouponListAdapter adapter, CouponItem coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        UiHelper.getInstance().createMessageDialog(adapter.fragment.getActivity(), coupon.getIntro()).show();
    }
}
