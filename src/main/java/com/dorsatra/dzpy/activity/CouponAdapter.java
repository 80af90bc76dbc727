/*
 * List adapter that renders each coupon template as a row and wires the row's click targets. A row
 * shows the value, the minimum-spend line, the validity range, where the coupon may be used and
 * how many remain. Which where-used branch runs depends on isGeneralUse, the "channel" string and
 * the number of linked pharmacies. The claim control depends on the VIP flag and the remaining
 * count. The click handlers reach the activity field for toasts, dialogs and the current pharmacy.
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

class CouponAdapter extends BaseListAdapter<CouponItem> {
    final StoreDetailActivity activity;

    public CouponAdapter(StoreDetailActivity storeDetailActivity, Context context) {
        super(context);
        activity = storeDetailActivity;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // Rows are reused, so every branch below sets visibility and text explicitly to clear
        // state left over from the previous coupon.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.item_user_coupon, parent, false);
        }

        CouponItem item = data.get(index);
        List<PharmacyItem> pharmacyItems = item.getPharmacies();

        TextView couponMoneyText = (TextView) ViewCache.findCachedView(
                convertView, R.id.coupon_use_count);
        couponMoneyText.setText("" + item.getWorth());
        TextView pharmacyNameText = (TextView) ViewCache.findCachedView(
                convertView, R.id.pharmacy_name);
        TextView couponLimitText = (TextView) ViewCache.findCachedView(
                convertView, R.id.coupon_explain);
        // The limit price is embedded between the two literal parts of the label; for example, a
        // limit of 50 puts 50 in the middle.
        couponLimitText.setText("满" + item.getLimitPrice() + "元可用");
        LinearLayout receiverLayout = (LinearLayout) ViewCache.findCachedView(
                convertView, R.id.pharmacy_layout);
        TextView moreText = (TextView) ViewCache.findCachedView(convertView,
                R.id.coupon_count);
        TextView timeRanageText = (TextView) ViewCache.findCachedView(
                convertView, R.id.time_range);
        timeRanageText.setText(StringUtils.formatDate(item.getValidityBegin())
                + "~" + StringUtils.formatDate(item.getValidityEnd()));
        TextView channelText = (TextView) ViewCache.findCachedView(convertView,
                R.id.pharmacy_count);

        // General-use coupons hide both the pharmacy name and the clickable store list. Any old
        // listener stays on the layout, but the layout cannot be tapped while GONE.
        if (item.isGeneralUse()) {
            channelText.setText("通用");
            receiverLayout.setVisibility(View.GONE);
            pharmacyNameText.setVisibility(View.INVISIBLE);
        } else {
            if (TextUtils.isEmpty(item.getString("channel"))) {
                channelText.setText("专享优惠券");
                // Exactly one linked pharmacy is named inline. Zero or several fall to the else
                // branch, which shows the count (possibly 0) and opens the store list on tap.
                if (pharmacyItems.size() == 1) {
                    pharmacyNameText.setText("限" + pharmacyItems.get(0).getName() + "使用");
                    pharmacyNameText.setVisibility(View.VISIBLE);
                    receiverLayout.setVisibility(View.GONE);
                } else {
                    receiverLayout.setVisibility(View.VISIBLE);
                    moreText.setText("" + pharmacyItems.size() + "家门店");
                    pharmacyNameText.setVisibility(View.INVISIBLE);
                    receiverLayout.setOnClickListener(new CouponPharmacyClickListener(this, pharmacyItems));
                }
            } else {
                // A non-empty channel shows the channel text and the number of "chainBrands"
                // entries, and tapping opens the chain list instead of the store list.
                channelText.setText(item.getString("channel"));
                receiverLayout.setVisibility(View.VISIBLE);
                moreText.setText("" + item.getList("chainBrands").size() + "家渠道");
                pharmacyNameText.setVisibility(View.INVISIBLE);
                receiverLayout.setOnClickListener(new ChainListClickListener(this, item));
            }
        }
        TextView countText = (TextView) ViewCache.findCachedView(convertView,
                R.id.count_text);
        ImageView imageView = (ImageView) ViewCache.findCachedView(
                convertView, R.id.img_receiver);
        TextView isClaimedText = (TextView)ViewCache.findCachedView(convertView, R.id.is_get);
        // Remaining is total issued minus the use count, which CouponStatusMapper fills from a
        // count of PYCoupon rows; for example, 10 issued and 3 claimed gives 7.
        int count = item.getCount() - item.getUseCount();
        countText.setText("剩余" + count + "张");

        // CouponStatusMapper sets VIP when the current user already holds a coupon of this
        // template. The remaining count and claim image are then replaced by the claimed label.
        if(item.isVip()){
            countText.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            isClaimedText.setVisibility(View.VISIBLE);
        } else {
            isClaimedText.setVisibility(View.GONE);
            countText.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            // Only exactly 0 selects the handler that just toasts; any other value, including a
            // negative one, keeps the claim handler.
            if (count == 0) {
                imageView.setOnClickListener(new CouponClaimedClickListener(this));
            } else {
                imageView.setOnClickListener(new CouponClaimClickListener(this, item));
            }
        }

        // The rule link is rebound on every call, so a reused row shows the intro of its current
        // coupon.
        View viewItem = ViewCache.findCachedView(convertView, R.id.see_rule);
        viewItem.setOnClickListener(new CouponIntroClickListener(this, item));

        return convertView;
    }

}
