/*
 * Main-thread consumer of the coupon list. It shows up to two coupon values in the fragment's
 * summary row and reveals the row. It stores the list for the coupon dialog and refreshes the
 * dialog's adapter if the dialog has been opened.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.model.CouponItem;

import java.util.List;

class CouponSubscriber extends rx.Subscriber<List<CouponItem>> {
	final ProductDetailFragment fragment;

	CouponSubscriber(ProductDetailFragment productDetailFragment) {

		fragment = productDetailFragment;
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable throwable) {
	}

	@Override
	public void onNext(List<CouponItem> couponItems) {
		// An empty list leaves the coupon row hidden, as onCreateView set it.
		if (!couponItems.isEmpty()) {
			int couponSize = couponItems.size();
			if (couponSize == 1) {
				fragment.secondCouponDivider.setVisibility(View.GONE);
			}
			// The loop stops after index 1 because couponTexts holds only two labels; for example,
			// five coupons fill labels 0 and 1.
			for (int i = 0; i < couponSize; i++) {
				CouponItem coupon = couponItems.get(i);
				fragment.couponTexts[i].setText(coupon.getDouble("worth") + "元优惠券");
				if (i == 1) {
					break;
				}
			}
			fragment.couponLayout.setVisibility(View.VISIBLE);
			fragment.coupons = couponItems;
			if (fragment.couponListView != null) {
				fragment.couponListView.setAdapter(new CouponListAdapter(fragment, fragment.context, couponItems));
			}
		}
	}
}
