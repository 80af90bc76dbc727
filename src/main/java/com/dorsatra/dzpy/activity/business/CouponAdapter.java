/*
 * Renders the user's coupons for picking one at checkout. Each row reads its CouponItem template
 * and shows worth, spending threshold, validity range, channel and intro, and it marks expired
 * coupons. Whether a row can be picked depends on the activity's price compared with the
 * threshold, which chooses between CouponSelectListener and CouponUnusableListener. The detail
 * button opens the intro.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.utils.StringUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseObject;

import java.util.Date;

class CouponAdapter extends BaseListAdapter<ParseObject> {
    final GoodsCouponActivity activity;

    public CouponAdapter(GoodsCouponActivity goodsCouponActivity, Context context) {
        super(context);
        this.activity = goodsCouponActivity;
    }

    @Override
    public View getView(int position, View v, final ViewGroup parent) {
        if (v == null) {
            v = inflater.inflate(R.layout.list_coupon, null);
        }
        // Each list entry holds a couponTemplate pointer whose fields are read here without a
        // fetch, so the template data must come with the coupon.
        CouponItem couponItem = (CouponItem) data.get(position).getParseObject("couponTemplate");
        ((TextView) ViewCache.findCachedView(v, R.id.tv_pay)).setText(couponItem.getWorth() + "");
        ((TextView) ViewCache.findCachedView(v, R.id.tv_coupon_type)).setVisibility(View.GONE);
        ((TextView) ViewCache.findCachedView(v, R.id.tv_limit)).setText("满" + couponItem.getLimitPrice() + "元可用");
        ((LinearLayout) ViewCache.findCachedView(v, R.id.ll_applicable)).setVisibility(View.GONE);
        ((TextView) ViewCache.findCachedView(v, R.id.tv_reason)).setVisibility(View.GONE);
        ((TextView) ViewCache.findCachedView(v, R.id.tv_time)).setText(StringUtils.formatDate(couponItem.getValidityBegin()) + "~" + StringUtils.formatDate(couponItem.getValidityEnd()));
        ((TextView) ViewCache.findCachedView(v, R.id.tv_publisher)).setText(couponItem.getString("channel"));
        ((TextView) ViewCache.findCachedView(v, R.id.tv_desc)).setText(couponItem.getIntro());
        ImageView invalidView = (ImageView) ViewCache.findCachedView(v, R.id.iv_invalid);
        // A coupon counts as expired once its end date is before the current time. The stamp is
        // set in both branches because rows are reused.
        if (couponItem.getValidityEnd().before(new Date()))
            invalidView.setVisibility(View.VISIBLE);
        else invalidView.setVisibility(View.GONE);
        View couponLayout = ViewCache.findCachedView(v, R.id.vg_coupon_left);
        // A coupon is usable when the price reaches the threshold. For example, price 120 with a
        // limit of 100 is selectable, while price 80 is greyed out.
        if (activity.price >= couponItem.getLimitPrice()) {
            // Setting the resource here also replaces a grey-tinted background left on a recycled
            // row.
            couponLayout.setBackgroundResource(R.drawable.coupon_left_bg);
            v.findViewById(R.id.vg_coupon_left).setOnClickListener(new CouponSelectListener(this, data.get(position)));
        } else {
            // The current background is wrapped and tinted grey to mark the row unusable, and a
            // click then goes to the unusable handler instead of selecting.
            Drawable myDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(couponLayout.getBackground());
            android.support.v4.graphics.drawable.DrawableCompat.setTint(myDrawable, Color.GRAY);
            couponLayout.setBackgroundDrawable(myDrawable);
            v.findViewById(R.id.vg_coupon_left).setOnClickListener(new CouponUnusableListener(this));
        }
        ViewCache.findCachedView(v, R.id.ib_detail).setOnClickListener(new CouponIntroListener(this, couponItem));
        return v;
    }
}
