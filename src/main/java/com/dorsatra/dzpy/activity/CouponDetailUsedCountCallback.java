package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.R;
import com.parse.CountCallback;
import com.parse.ParseException;

class CouponDetailUsedCountCallback implements CountCallback {
    final CouponDetailActivity activity;

    CouponDetailUsedCountCallback(CouponDetailActivity couponDetailActivity) {
        activity = couponDetailActivity;
    }

    @Override
    public void done(int i, ParseException e) {
        // The count goes into statusText only when the query succeeded. A zero count leaves the
        // row without a click listener.
        if (e != null) {
            return;
        }
        activity.statusText.setText(i + "");
        if (i > 0) {
            activity.findViewById(R.id.statusLayout).setOnClickListener(new CouponDetailUsedClickListener(this));
        }
    }
}
