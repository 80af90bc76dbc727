/*
 * Builds each row of the coupon list shown by ProductDetailFragment, filling in amount, spend
 * threshold, validity range, channel and remaining count from a CouponItem. Each row gets fresh
 * click listeners: one for the rule dialog and, for non-VIP coupons, one that either claims the
 * coupon or reports that it is used up. Claim results go through CouponReceiveCallback back to the
 * fragment, which reloads the list.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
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

import java.util.List;

class CouponListAdapter extends BaseListAdapter<CouponItem> {

    final ProductDetailFragment fragment;

    public CouponListAdapter(ProductDetailFragment fragment, Context context, List list) {
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so an existing convertView is reused, and every view below must have
        // its text and visibility set again on each call.
        if (convertView == null) {
                convertView = inflater.inflate(R.layout.coupon_item_layout, parent,
                        false);
        } 
		final CouponItem coupon = data.get(position);

        TextView worth = ViewCache.findCachedView(convertView, R.id.coupon_worth);
        worth.setText("" + coupon.getWorth());

        TextView worthUnit = ViewCache.findCachedView(convertView, R.id.coupon_unit_text);
        worthUnit.setVisibility(View.GONE);

        TextView title = ViewCache.findCachedView(convertView, R.id.good_title);
        // The title reads as a spend threshold; a limit price of 100 gives 满100元可用.
        title.setText("满" + coupon.getLimitPrice() + "元可用");

        LinearLayout creator = ViewCache.findCachedView(convertView, R.id.good_creater_area);
        creator.setVisibility(View.GONE);

        TextView discount = ViewCache.findCachedView(convertView, R.id.coupon_discount);
        discount.setVisibility(View.GONE);

        TextView time = ViewCache.findCachedView(convertView, R.id.good_time);
        time.setText(StringUtils.formatDate(coupon.getValidityBegin()) + "~" + StringUtils.formatDate(coupon.getValidityEnd()));

        final TextView restCount = ViewCache.findCachedView(convertView, R.id.coupon_rest_count);
        final ImageView button = ViewCache.findCachedView(convertView, R.id.coupon_button);
        TextView intro = ViewCache.findCachedView(convertView, R.id.coupon_intro);
        TextView source = ViewCache.findCachedView(convertView, R.id.coupon_source);
        source.setText(coupon.getString("channel"));
        // Remaining count is total issued minus used; a count of 10 and a useCount of 3 show 剩余7张.
        int availableCount = coupon.getCount() - coupon.getUseCount();
        restCount.setText("剩余" + availableCount + "张");
        // VIP coupons show only the intro text. Both branches set all three visibilities because a
        // recycled row may still carry the other state.
        if (coupon.isVip()) {
            restCount.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            intro.setVisibility(View.VISIBLE);
        } else {
            intro.setVisibility(View.GONE);
            restCount.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);

            // Only exactly zero selects the used-up listener. setOnClickListener replaces whatever
            // listener the recycled button held.
            if (availableCount == 0) {
                button.setOnClickListener(new CouponUsedClickListener(this));
            } else {
                button.setOnClickListener(new CouponReceiveClickListener(this, coupon));
            }

        }
        // The rule button is always shown and rebound to this row's coupon.
        ViewCache.findCachedView(convertView, R.id.coupon_rule_button).setVisibility(View.VISIBLE);
        ViewCache.findCachedView(convertView, R.id.coupon_rule_button).setOnClickListener(new CouponRuleClickListener(this, coupon));
        return convertView;
    }

}
