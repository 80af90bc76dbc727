/*
 * Opens the product's coupon bottom sheet when the coupon row is tapped. The dialog is built once
 * and cached on the fragment. Each tap then re-binds the list view, the close button and a fresh
 * adapter over the fragment's current coupons, so coupons loaded after the first open still show
 * up.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.UiHelper;

class CouponDialogClickListener implements View.OnClickListener {
	final ProductDetailFragment fragment;

	CouponDialogClickListener(ProductDetailFragment productDetailFragment) {

		fragment = productDetailFragment;
	}

	@Override
	public void onClick(View v) {
		// Created lazily on the first tap; later taps reuse the same dialog and its inflated view.
		if (fragment.couponDialog == null) {
			fragment.couponDialog = UiHelper.getInstance().createBottomDialog((Activity) fragment.context,
					LayoutInflater.from(fragment.context).inflate(R.layout.dialog_product_coupon, null));
		}
		fragment.couponListView = (ListView) fragment.couponDialog.findViewById(R.id.coupon_list);
		fragment.couponDialog.findViewById(R.id.coupon_dialog_close).setOnClickListener(new CouponDialogCloseListener(this));
		fragment.couponListView.setAdapter(new CouponListAdapter(fragment, fragment.context, fragment.coupons));
		fragment.couponDialog.show();
	}
}
