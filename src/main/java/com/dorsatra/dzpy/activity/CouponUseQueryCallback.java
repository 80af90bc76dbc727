/*
 * Handles the lookup of a scanned coupon and checks that it is unused and valid for the current
 * pharmacy or chain. If so, it stamps usePharmacy and useDate and saves in the background.
 * Pharmacy-specific coupons save through PharmacyCouponUseSaveCallback and chain-wide ones through
 * CouponUseSaveCallback, which reads the userId set here. Each rejected case ends with a toast.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.PharmacyItem;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Date;
import java.util.List;

class CouponUseQueryCallback implements FindCallback<ParseObject> {

	final DrugCouponActivity activity;
	// The scanned code: the PYCoupon's objectId.
	final String couponId;
	// The coupon's holder, who gets the "used" notice.
	String userId;
	
	CouponUseQueryCallback(DrugCouponActivity activity, String couponId) {
		this.activity = activity;
		this.couponId = couponId;
	}

	@Override
	public void done(List<ParseObject> couponList, ParseException e) {
		handleCouponQuery(couponList, e);
	}

	public void handleCouponQuery(List<ParseObject> couponList, ParseException e) {
        // Dismissed first so that the dialog closes on every path, including errors.
        activity.progressDialog.dismiss();
        if (e == null) {
            // Only the first match is used; an empty result is reported as an unsupported coupon.
            if (couponList.size() == 0) {
                activity.showToast("不支持该优惠券");
                return;
            } else {
                ParseObject parseObject = couponList.get(0);
                // Recorded before the save so that the save callback can address the notice; it
                // stays null when the coupon has no user.
                if (parseObject.getParseUser("user") != null)
                    userId = parseObject.getParseUser("user").getObjectId();
                // A non-null usePharmacy marks the coupon as already redeemed.
                if (parseObject.getParseObject("usePharmacy") == null) {
                    boolean isContain = false;
                    // A template whose type is empty or anything other than chainAll is
                    // pharmacy-specific, and it is accepted only if its pharmacies list includes
                    // the pharmacyId extra.
                    if (TextUtils.isEmpty(parseObject.getParseObject("couponTemplate").getString("type")) || !parseObject.getParseObject("couponTemplate").getString("type").equals("chainAll")) {
                        List<PharmacyItem> pharmacies = parseObject.getParseObject("couponTemplate").getList("pharmacies");
                        for (PharmacyItem item : pharmacies) {
                            if (item.getObjectId().equals(activity.getIntent().getStringExtra("pharmacyId"))) {
                                isContain = true;
                                break;
                            }
                        }
                        if (isContain) {
                            // The use record ties the coupon to this pharmacy and the current
                            // time, so a later scan reaches the already-used branch.
                            parseObject.put("usePharmacy",PharmacyItem.createItem(activity.getIntent().getStringExtra("pharmacyId")));
                            parseObject.put("useDate", new Date());
                            parseObject.saveInBackground(new PharmacyCouponUseSaveCallback(this));
                        } else {
                            activity.showToast("不支持该优惠券");
                            return;
                        }

                    } else if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("chainId"))) {
                        // A chainAll template needs the screen to carry a chainId that appears in
                        // the template's chainBrands; without a chainId it falls to the final
                        // toast.
                        List<ParseObject> chainBrands = parseObject.getParseObject("couponTemplate").getList("chainBrands");
                        for (ParseObject item : chainBrands) {
                            if (item.getObjectId().equals(activity.getIntent().getStringExtra("chainId"))) {
                                isContain = true;
                                break;
                            }
                        }
                        if (isContain) {
                        	parseObject.put("usePharmacy",PharmacyItem.createItem(activity.getIntent().getStringExtra("pharmacyId")));
                        	parseObject.put("useDate", new Date());
                        	parseObject.saveInBackground(new CouponUseSaveCallback(this));
                        } else {
                            activity.showToast("不支持该优惠券");
                        }
                    } else {
                        activity.showToast("不支持该优惠券");
                    }
                } else {
                    activity.showToast("该优惠券已经使用!");
                }
            }
        } else {
            activity.showToast("未知错误!");
            return;
        }
    }

}
