package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.R;
import com.parse.CountCallback;
import com.parse.ParseException;

class CouponDetailUnusedCountCallback implements CountCallback {
    final CouponDetailActivity activity;

    CouponDetailUnusedCountCallback(CouponDetailActivity couponDetailActivity) {
        activity = couponDetailActivity;
    }

    @Override
    public void done(int i, ParseException e) {
        // The count is shown only when e is null. The row becomes clickable only when the
        // count is positive.
        if (e != null) {
            return;
        }
        activity.useCountText.setText(i + "");
        if (i > 0) {
            activity.findViewById(R.id.useCountLayout).setOnClickListener(new CouponDetailUnusedClickListener(this));
        }
    }
}
