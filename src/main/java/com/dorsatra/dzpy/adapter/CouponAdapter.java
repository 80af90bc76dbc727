/*
 * Binds coupon rows, filling in the worth, minimum spend, validity range, description and
 * remaining count on each call. It then picks one of three layouts from the coupon's fields.
 * General-use coupons hide the store area. Coupons with an empty channel show one store name, or a
 * store count that opens CouponStoreActivity. Other coupons show the channel and a chain-brand
 * count that opens ChainListActivity. Listeners are recreated on every bind so a recycled row
 * points at its current coupon.
 */
package com.dorsatra.dzpy.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.StringUtils;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.Date;
import java.util.List;

public class CouponAdapter extends BaseListAdapter<CouponItem> {

    public CouponAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon_list, null);
        }

        CouponItem item = data.get(position);
        List pharmacies = item.getPharmacies();

        TextView couponMoneyText = (TextView) ViewCache.findCachedView(convertView, R.id.item_myCoupon_money);
        couponMoneyText.setText(""+item.getWorth());
        TextView couponCondition = (TextView) ViewCache.findCachedView(convertView, R.id.item_myCoupon_condition);
        TextView couponStore = (TextView) ViewCache.findCachedView(convertView,R.id.item_myCoupon_store);
        couponCondition.setText("满" + item.getLimitPrice() + "元可用");
        LinearLayout moreStore = (LinearLayout) ViewCache.findCachedView(convertView, R.id.right_layout);
        TextView tv_MoreStore = (TextView)ViewCache.findCachedView(convertView,R.id.tv_MoreStore);
        //有效期
        TextView timeTV = (TextView)ViewCache.findCachedView(convertView,R.id.item_offer_time);
        timeTV.setText(StringUtils.formatDate(item.getValidityBegin()) + "~" + StringUtils.formatDate(item.getValidityEnd()));

        TextView tv_quan = (TextView)ViewCache.findCachedView(convertView,R.id.tv_quan);
        String channel = item.getString("channel");

        // General use is checked first, so a general coupon that also has a channel still shows as
        // general.
        if(item.isGeneralUse()){

            tv_quan.setText("通用");
            moreStore.setVisibility(View.GONE);
            couponStore.setVisibility(View.INVISIBLE);

        }else if(TextUtils.isEmpty(channel)){//优惠券对应的渠道为空，专享优惠券

            tv_quan.setText("专享优惠券");
            // Exactly one pharmacy prints its name; any other size, including zero, takes the
            // count branch. For example, 3 pharmacies shows a count of 3 stores, and tapping it
            // lists them.
            if(pharmacies.size() == 1){

                couponStore.setText("限"+((PharmacyItem) pharmacies.get(0)).getName()+"使用");
                couponStore.setVisibility(View.VISIBLE);
                moreStore.setVisibility(View.GONE);

            }else{

                moreStore.setVisibility(View.VISIBLE);
                tv_MoreStore.setText(pharmacies.size()+"家门店");
                couponStore.setVisibility(View.INVISIBLE);

                moreStore.setOnClickListener(new CouponStoreListener(this,pharmacies));
            }

        }else{//品牌优享

            tv_quan.setText(item.getString("channel"));
            moreStore.setVisibility(View.VISIBLE);
            // The count is the size of chainBrands, the same list ChainListClickListener passes on
            // when the area is tapped.
            tv_MoreStore.setText(item.getList("chainBrands").size()+"家渠道");
            couponStore.setVisibility(View.INVISIBLE);
            moreStore.setOnClickListener(new ChainListClickListener(this,item));
        }

        TextView couponIntro = (TextView) ViewCache.findCachedView(convertView,R.id.item_myCoupon_couponTitle);
        couponIntro.setText(item.getIntro());

        ImageView iv_expire = (ImageView)ViewCache.findCachedView(convertView,R.id.iv_expire);
        TextView tv_leave = (TextView)ViewCache.findCachedView(convertView,R.id.tv_leave);
        // Remaining equals total count minus used count; for example, 10 issued and 3 used shows
        // 7.
        tv_leave.setText("剩余"+(item.getCount()-item.getUseCount())+"张");

        // A coupon is marked expired only once its end instant is strictly before the current
        // time.
        if(item.getValidityEnd().before(new Date())){
            iv_expire.setVisibility(View.VISIBLE);
        }else{
            iv_expire.setVisibility(View.GONE);
        }

        ViewCache.findCachedView(convertView, R.id.item_myCoupon_moreInfo).setOnClickListener(new CouponIntroClickListener(this,item));
        // This lookup bypasses ViewCache, so it searches the row's view tree on every bind.
        convertView.findViewById(R.id.coupon_detail).setOnClickListener(new CouponDetailClickListener(this,item));
        return convertView;
    }
}
