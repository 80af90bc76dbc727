/*
 * Opens the user list for the detail screen's coupon, reaching the activity through the
 * unused-count callback, which attaches this listener only after a positive count.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class CouponDetailUnusedClickListener implements View.OnClickListener {
    final CouponDetailUnusedCountCallback countCallback;

    CouponDetailUnusedClickListener(CouponDetailUnusedCountCallback couponDetailUnusedCountCallback) {
        countCallback = couponDetailUnusedCountCallback;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(countCallback.activity.getActivity(), CouponUserActivity.class);
        // Flag 0 is the only extra that differs from the used-count listener, which sends 1; the
        // coupon id comes from the static couponItem.
        intent.putExtra("flag", 0);
        intent.putExtra("objectId", CouponDetailActivity.couponItem.getObjectId());
        countCallback.activity.startActivity(intent);
    }
}
