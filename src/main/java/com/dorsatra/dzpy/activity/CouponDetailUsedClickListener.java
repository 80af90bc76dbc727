/*
 * Opens the user list for the detail screen's coupon, reaching the activity through the used-count
 * callback, which attaches this listener to statusLayout only after a positive count.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class CouponDetailUsedClickListener implements View.OnClickListener {
    final CouponDetailUsedCountCallback countCallback;

    CouponDetailUsedClickListener(CouponDetailUsedCountCallback couponDetailUsedCountCallback) {
        countCallback = couponDetailUsedCountCallback;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(countCallback.activity.getActivity(), CouponUserActivity.class);
        // Flag 1 sets this list apart from the two listeners that send 0; the coupon id comes from
        // the static couponItem.
        intent.putExtra("flag", 1);
        intent.putExtra("objectId", CouponDetailActivity.couponItem.getObjectId());
        countCallback.activity.startActivity(intent);
    }
}
