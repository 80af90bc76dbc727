/*
 * Supplies the two coupon pages to the pager, creating each fragment on first request and keeping
 * it on CouponActivity so later requests return the same instance.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.app.Fragment;

import com.dorsatra.dzpy.fragment.BaseFragment;
import com.dorsatra.dzpy.fragment.CouponUnusedFragment;
import com.dorsatra.dzpy.fragment.CouponUseFragment;

class CouponPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final CouponActivity activity;

    CouponPagerAdapter(CouponActivity couponActivity, android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        activity = couponActivity;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the unused-coupon fragment and 1 the use fragment; getCount returns 2, so
        // the pager asks for no other position and the null default is never returned to it.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                if (activity.unusedFragment == null) {
                    activity.unusedFragment = new CouponUnusedFragment();
                }
                fragment = activity.unusedFragment;
                break;
            case 1:
                if (activity.useFragment == null) {
                    activity.useFragment = new CouponUseFragment();
                }
                fragment = activity.useFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
