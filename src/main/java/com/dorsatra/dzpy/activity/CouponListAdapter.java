/*
 * Binds each coupon to a recycled list row: its worth, minimum spend, validity dates, where it can
 * be used, how many remain and whether the current user already holds it. Clickable parts of the
 * row get fresh listener objects tied to that coupon on every bind, and those listeners reach back
 * through this adapter to the owning CouponListActivity. Child views are looked up through
 * ViewCache, so repeated binds of a recycled row reuse the same lookups.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.StringUtils;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class CouponListAdapter extends BaseListAdapter<CouponItem> {
    /**
     * The owning list activity; the row listeners use it for toasts, the login screen, dialogs,
     * the pharmacy id and reloading.
     */
    final CouponListActivity activity;

    public CouponListAdapter(CouponListActivity couponListActivity, Context context) {
        super(context);
        activity = couponListActivity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Rows are reused, so every branch below sets visibility and listeners explicitly; a
        // branch that skipped one would leave the previous coupon's state showing.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_coupon_list, parent, false);
        }
        CouponItem coupon = data.get(position);
        List pharmacyItems = coupon.getPharmacies();
        ((TextView) ViewCache.findCachedView(view, R.id.couponWorth)).setText(coupon.getWorth() + "");
        TextView pharmacyTextView = (TextView) ViewCache.findCachedView(view, R.id.pharmacyName);
        ((TextView) ViewCache.findCachedView(view, R.id.couponLimit)).setText("满" + coupon.getLimitPrice() + "元可用");
        LinearLayout linearLayout = (LinearLayout) ViewCache.findCachedView(view, R.id.layout_pharmacy);
        TextView pharmacyCountTextView = (TextView) ViewCache.findCachedView(view, R.id.couponStoreName);
        ((TextView) ViewCache.findCachedView(view, R.id.couponDate)).setText(StringUtils.formatDate(coupon.getValidityBegin()) + "~" + StringUtils.formatDate(coupon.getValidityEnd()));
        TextView couponTypeTextView = (TextView) ViewCache.findCachedView(view, R.id.couponType);
        // Three cases: general-use coupons hide all store info, coupons without a channel are tied
        // to their listed pharmacies, and any other coupon is shown under its channel name with a
        // count of chain brands.
        if (coupon.isGeneralUse()) {
            couponTypeTextView.setText("通用");
            linearLayout.setVisibility(View.GONE);
            pharmacyTextView.setVisibility(View.INVISIBLE);
        } else if (TextUtils.isEmpty(coupon.getString("channel"))) {
            couponTypeTextView.setText("专享优惠券");
            // Exactly one pharmacy shows its name inline; any other count, zero included, shows
            // the store-count layout that opens the store list.
            if (pharmacyItems.size() == 1) {
                pharmacyTextView.setText("限" + ((PharmacyItem) pharmacyItems.get(0)).getName() + "使用");
                pharmacyTextView.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                pharmacyCountTextView.setText(pharmacyItems.size() + "家门店");
                pharmacyTextView.setVisibility(View.INVISIBLE);
                linearLayout.setOnClickListener(new CouponListStoreClickListener(this, pharmacyItems));
            }
        } else {
            couponTypeTextView.setText(coupon.getString("channel"));
            linearLayout.setVisibility(View.VISIBLE);
            pharmacyCountTextView.setText(coupon.getList("chainBrands").size() + "家渠道");
            pharmacyTextView.setVisibility(View.INVISIBLE);
            linearLayout.setOnClickListener(new CouponListChainClickListener(this, coupon));
        }
        TextView textView = (TextView) ViewCache.findCachedView(view, R.id.claimedLayout);
        ImageView claimButton = (ImageView) ViewCache.findCachedView(view, R.id.claimButton);
        TextView vipTextView = (TextView) ViewCache.findCachedView(view, R.id.textView3);
        // For example a count of 100 with a use count of 37 shows 63 left; a result of 0 makes the
        // claim button show a toast instead of claiming.
        int remain = coupon.getCount() - coupon.getUseCount();
        textView.setText("剩余" + remain + "张");
        // A VIP coupon, one the signed-in user already holds, hides both the remaining count and
        // the claim button and shows the VIP label instead.
        if (coupon.isVip()) {
            textView.setVisibility(View.GONE);
            claimButton.setVisibility(View.GONE);
            vipTextView.setVisibility(View.VISIBLE);
        } else {
            vipTextView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            claimButton.setVisibility(View.VISIBLE);
            if (remain == 0) {
                claimButton.setOnClickListener(new CouponListClaimedClickListener(this));
            } else {
                claimButton.setOnClickListener(new CouponListClaimClickListener(this, coupon));
            }
        }
        ViewCache.findCachedView(view, R.id.couponIntroduction).setOnClickListener(new CouponListIntroClickListener(this, coupon));
        return view;
    }
}
