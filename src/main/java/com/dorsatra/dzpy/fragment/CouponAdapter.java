/*
 * Binds each unused-coupon record into a recycled list row and decides what tapping that row does.
 * For each row it reads the linked coupon template and fills in price, threshold, validity range
 * and intro text. It then picks one of three scope displays: general use, pharmacy-restricted, or
 * channel with chain brands. The template's "from" field changes both the display and the tap
 * action: "seagou" hides store details and shows a question-mark icon, and "etongCard" opens a web
 * page. Taps on unexpired rows go back to the owning CouponUnusedFragment, while taps on expired
 * rows only show a toast.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.ChainListActivity;
import com.dorsatra.dzpy.activity.CouponStoreActivity;
import com.dorsatra.dzpy.activity.WebActivity;
import com.dorsatra.dzpy.activity.business.OverseaShopHomeActivity;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.StringUtils;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseObject;

import java.util.Date;
import java.util.List;

/**
 * Adapter over the PYCoupon records that the fragment loads; data, inflater and context come from
 * BaseListAdapter.
 */
class CouponAdapter extends BaseListAdapter<ParseObject> {

    /**
     * Owning fragment, used to start activities, to get a context and to open the QR dialog
     * through showCouponDialog.
     */
    final CouponUnusedFragment fragment;

    public CouponAdapter(CouponUnusedFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views are recycled, so each visibility, text and listener below is set again on
        // every call; otherwise a row would keep state from the coupon it showed before.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.coupon__coupon_item, parent, false);
        }
        final ParseObject po = data.get(position);
        // The fragment's query includes couponTemplate, its pharmacies and its chainBrands, so the
        // getters below read already-loaded data.
        final CouponItem template = (CouponItem) po.getParseObject("couponTemplate");
        int count = template.getCount();
        int usedCount = template.getUseCount();
        // Remaining coupons, e.g. count 100 and useCount 30 give 70.
        final int rest = count - usedCount;
        final List<PharmacyItem> pharmacies = template.getPharmacies();
        ((TextView) ViewCache.findCachedView(convertView, R.id.priceView)).setText(template.getWorth() + "");
        //显示作用的渠道还是药店
        final TextView placeView = (TextView) ViewCache.findCachedView(convertView, R.id.place);
        ((TextView) ViewCache.findCachedView(convertView, R.id.limitView)).setText("满" + template.getLimitPrice() + "元可用");
        ((TextView) ViewCache.findCachedView(convertView, R.id.dateView)).setText(StringUtils.formatDate(template.getValidityBegin()) + "~" + StringUtils.formatDate(template.getValidityEnd()));
        // 显示药店
        final LinearLayout storeLayout = (LinearLayout) ViewCache.findCachedView(convertView, R.id.storeLayout);
        // 邮购优惠券多店铺不显示
        String from = template.getString("from");
        // Reset to visible before the seagou check, because the recycled view may come from a row
        // that hid this layout.
        storeLayout.setVisibility(View.VISIBLE);
        if ((!TextUtils.isEmpty(from)) &&from.equals("seagou")) {
            storeLayout.setVisibility(View.GONE);
        }

        final TextView storeTextView = (TextView) ViewCache.findCachedView(convertView, R.id.storeTextView);
        final TextView channelView = (TextView) ViewCache.findCachedView(convertView, R.id.channel);

        // Scope has three cases: general use hides both the store list and the place text; an
        // empty channel means pharmacy-specific; otherwise the channel name is shown.
        if (template.isGeneralUse()) {
            channelView.setText("通用");
            storeLayout.setVisibility(View.GONE);
            placeView.setVisibility(View.INVISIBLE);
        } else if (TextUtils.isEmpty(template.getString("channel"))) {
            channelView.setText("专享优惠券");
            // With exactly one pharmacy its name is shown inline; any other size shows a store
            // count, e.g. three pharmacies give "3家门店", and tapping opens CouponStoreActivity with
            // that list.
            if (pharmacies.size() == 1) {
                placeView.setText("限" + pharmacies.get(0).getName() + "使用");
                placeView.setVisibility(View.VISIBLE);
                // 邮购优惠券不显示药店详情
                if ((!TextUtils.isEmpty(from)) &&from.equals("seagou")) {
                    placeView.setVisibility(View.INVISIBLE);
                }
                // 一个店时，不显示药店列表
                storeLayout.setVisibility(View.GONE);
            } else {
                storeLayout.setVisibility(View.VISIBLE);
                if ((!TextUtils.isEmpty(from)) &&from.equals("seagou")) {
                    storeLayout.setVisibility(View.GONE);
                }
                storeTextView.setText(pharmacies.size() + "家门店");
                placeView.setVisibility(View.INVISIBLE);
                // The listener captures this row's pharmacy list and is replaced on every bind.
                storeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CouponStoreActivity.start((Activity) context, pharmacies);
                    }
                });
            }
        } else {
            channelView.setText(template.getString("channel"));
            List<ParseObject> chainList = template.getList("chainBrands");
            // When chainBrands is absent the count text is cleared, but the click still opens
            // ChainListActivity with whatever the list getter returns.
            if (chainList != null) {
                storeTextView.setText(template.getList("chainBrands").size() + "家渠道");
            } else {
                storeTextView.setText("");
            }
            placeView.setVisibility(View.INVISIBLE);
            storeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ParseObject> list = template.getList("chainBrands");
                    ChainListActivity.start((Activity) context, list);
                }
            });
        }
        //显示优惠券剩余数量
        TextView surplusLabel = (TextView) ViewCache.findCachedView(convertView, R.id.surplusLabel);
        // The remaining-count text is filled but the label stays hidden.
        surplusLabel.setVisibility(View.GONE);
        surplusLabel.setText("剩余" + rest + "张");
        ((TextView) ViewCache.findCachedView(convertView, R.id.discountView)).setText(template.getIntro());
        // 问号的退隐
        View moreButton = ViewCache.findCachedView(convertView, R.id.moreButton);
        // Sets the bottom margin to minus the button's measured height, e.g. a 40px button gets
        // -40, so the following content overlaps the button's space.
        int height = UiHelper.getInstance().measureHeight(moreButton);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)moreButton.getLayoutParams();
        layoutParams.bottomMargin = height * -1;
        moreButton.requestLayout();
        // 邮购优惠券显示问号
        if ((!TextUtils.isEmpty(from)) &&from.equals("seagou")) {
            ViewCache.findCachedView(convertView, R.id.moreIcon).setVisibility(View.VISIBLE);
        } else {
            ViewCache.findCachedView(convertView, R.id.moreIcon).setVisibility(View.GONE);
        }
        ViewCache.findCachedView(convertView, R.id.moreIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = UiHelper.getInstance().createMessageDialog(fragment.getActivity(), template.getIntro());
                dialog.show();
            }
        });

        ImageView expiredView = (ImageView) ViewCache.findCachedView(convertView, R.id.expiredView);
        //判断优惠券是否过期，如果过期，点击时只显示提示信息，二维码不显示
        if (template.getValidityEnd().before(new Date())) {
            expiredView.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast(fragment.getContext(), "已经过期无法使用!");
                }
            });
        } else {
            expiredView.setVisibility(View.GONE);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tap routing by source: etongCard opens WebActivity with the mobile number
                    // and redeem code as query parameters, seagou opens the overseas shop home,
                    // and anything else opens the QR dialog.
                    if ((!TextUtils.isEmpty(from)) &&from.equals("etongCard")) {
                        Intent in = new Intent(fragment.getContext(), WebActivity.class);
                        String CouponNo = template.getString("redeemCode");
                        String MobileNo = template.getParseUser("user").getString("mobile");
                        in.putExtra("title", "优惠券");
                        in.putExtra("url", "http://www.coupon-partner.example/activity/20160815/index.php?MobileNo=" + MobileNo + "&CouponNo=" + CouponNo);
                        fragment.startActivity(in);
                    } else if ((!TextUtils.isEmpty(from)) &&from.equals("seagou")) {
                        Intent in = new Intent(fragment.context, OverseaShopHomeActivity.class);
                        fragment.startActivity(in);
                    } else {
                        // The coupon is read from data at tap time, not at bind time, and the
                        // dialog gets its objectId and redeemCode.
                        fragment.showCouponDialog(template, data.get(position).getObjectId(), data.get(position).getString("redeemCode"));
                    }
                }
            });
        }
        return convertView;
    }
}
