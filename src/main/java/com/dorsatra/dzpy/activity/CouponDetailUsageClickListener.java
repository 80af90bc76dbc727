/*
 * Opens CouponUserActivity for the current coupon with flag 0 and its objectId, the same extras
 * the unused-count listener sends, but holding the detail activity directly.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class CouponDetailUsageClickListener implements View.OnClickListener {
    final CouponDetailActivity activity;

    CouponDetailUsageClickListener(CouponDetailActivity couponDetailActivity) {
        activity = couponDetailActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getActivity(), CouponUserActivity.class);
        intent.putExtra("flag", 0);
        intent.putExtra("objectId", CouponDetailActivity.couponItem.getObjectId());
        activity.startActivity(intent);
    }
}
