/*
 * Hosts the coupon tabs: a radio group of three tab buttons and an indicator view sit above a
 * ViewPager whose pages come from CouponPagerAdapter. Tab checks and page swipes go to two
 * listener objects built with this activity, which reach its package-visible fields. The pager
 * opens on the page given by the "position" extra.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.fragment.CouponUnusedFragment;
import com.dorsatra.dzpy.fragment.CouponUseFragment;
import com.dorsatra.dzpy.widget.TitleBarView;

public class CouponActivity extends BaseActivity {
    View indicatorView;
    ViewPager couponPager;
    CouponUnusedFragment unusedFragment;
    CouponUseFragment useFragment;

    RadioButton unusedTabButton;
    RadioButton usedTabButton;
    RadioButton expiredTabButton;
    private int startPosition;
    private RadioGroup couponTypeGroup;
    private TitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // initViews must run first, because every later line uses the fields it assigns.
        initViews();
        titleBar.setTitle("我的优惠券");
        titleBar.setOnLeftClickListener(new CouponFinishCallback(this));
        couponTypeGroup.setOnCheckedChangeListener(new CouponTabCheckedListener(this));
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        couponPager.setOffscreenPageLimit(2);
        couponPager.setAdapter(new CouponPagerAdapter(this, getSupportFragmentManager()));
        // The listener is attached before setCurrentItem, so a non-zero start position (say 2)
        // reaches it as a page change and the tabs can follow.
        couponPager.addOnPageChangeListener(new CouponPageChangeListener(this));
        startPosition = getIntent().getIntExtra("position", 0);
        couponPager.setCurrentItem(startPosition);
    }

    private void initViews() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        couponTypeGroup = (RadioGroup) findViewById(R.id.coupon_type_group);
        unusedTabButton = (RadioButton) findViewById(R.id.radio_button_unused);
        usedTabButton = (RadioButton) findViewById(R.id.radio_button_used);
        expiredTabButton = (RadioButton) findViewById(R.id.radio_button_expired);
        indicatorView = findViewById(R.id.img_indicator);
        couponPager = (ViewPager) findViewById(R.id.coupon_pager);
    }
}
