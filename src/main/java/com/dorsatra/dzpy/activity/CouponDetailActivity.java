/*
 * Shows one coupon template, which start() hands over through a static field rather than the
 * Intent. It fills the worth, intro, count, limit-price and validity texts from the item, and
 * picks one of two layouts by whether the item lists pharmacies. Record counts for the template
 * are fetched from the "PYCoupon" class in the background and passed to callback objects built
 * with this activity.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.utils.StringUtils;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

public class CouponDetailActivity extends BaseActivity {
    static CouponItem couponItem;
    private TextView worthText;
    private TextView countText;
    private TextView limitPriceText;
    private TextView validityText;
    TextView statusText;
    TextView useCountText;
    private TextView introText;
    private TextView pharmacyCountText;
    private View pharmacyRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no item, for example after a launch that skipped start(), the screen closes before
        // it inflates a layout.
        if (couponItem == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_coupon_detail);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("优惠券详情");
        titleBar.setOnLeftClickListener(new CouponDetailFinishCallback(this));
        worthText = (TextView) findViewById(R.id.coupon_worth);
        introText = (TextView) findViewById(R.id.coupon_intro);
        useCountText = (TextView) findViewById(R.id.coupon_use_count);
        statusText = (TextView) findViewById(R.id.coupon_status);
        pharmacyRow = findViewById(R.id.row_coupon_pharmacy);
        // With no pharmacies the pharmacy row is hidden, and the callback gets the number of
        // PYCoupon records for this template that have a user set.
        if (couponItem.getPharmacies() == null || couponItem.getPharmacies().isEmpty()) {
            pharmacyRow.setVisibility(View.GONE);
            ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PYCoupon");
            query.whereEqualTo("couponTemplate", couponItem);
            query.whereExists("user");
            query.countInBackground(new CouponDetailUnusedCountCallback(this));
        } else {
            pharmacyRow.setVisibility(View.VISIBLE);
            pharmacyCountText = (TextView) findViewById(R.id.coupon_pharmacies_count);
            // For example, three pharmacies show as "3家".
            pharmacyCountText.setText(couponItem.getPharmacies().size() + "家");
            pharmacyRow.setOnClickListener(new CouponDetailPharmacyClickListener(this));
            useCountText.setText("" + couponItem.getUseCount());
            // The used-count row reacts to taps only when the item's use count is above zero.
            if (couponItem.getUseCount() > 0) {
                findViewById(R.id.row_used_count).setOnClickListener(new CouponDetailUsageClickListener(this));
            }
        }
        countText = (TextView) findViewById(R.id.coupon_count);
        limitPriceText = (TextView) findViewById(R.id.coupon_limit_price);
        validityText = (TextView) findViewById(R.id.coupon_validity);
        if (couponItem != null) {
            worthText.setText(couponItem.getWorth() + "元");
            introText.setText(couponItem.getIntro());
            countText.setText(couponItem.getCount()+"张");
            limitPriceText.setText("满" + couponItem.getLimitPrice() + "元可用");
            validityText.setText(StringUtils.formatDate(couponItem.getValidityBegin())+"至"+StringUtils.formatDate(couponItem.getValidityEnd()));
            // This runs in both branches and counts the template's records that have a usePharmacy
            // set. Without pharmacies, two counts are in flight at once and may return in either
            // order.
            ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PYCoupon");
            query.whereEqualTo("couponTemplate", couponItem);
            query.whereExists("usePharmacy");
            query.countInBackground(new CouponDetailUsedCountCallback(this));
        }
    }

    public static void start(Activity activity, CouponItem couponItem) {
        // The static field is set before the activity starts, since onCreate reads the item from
        // there.
        CouponDetailActivity.couponItem = couponItem;
        Intent i = new Intent(activity, CouponDetailActivity.class);
        activity.startActivity(i);
    }
}
