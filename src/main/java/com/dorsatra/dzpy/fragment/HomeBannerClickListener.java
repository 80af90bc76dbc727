/*
 * Starts WebActivity for one banner, passing the banner's title and url fields as intent extras
 * with the same names. It is attached only to banners whose url is not empty, and it launches
 * through the fragment reached via the pager adapter and its callback.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.WebActivity;
import com.parse.ParseObject;

class HomeBannerClickListener implements View.OnClickListener {
    final HomeBannerPagerAdapter pagerAdapter;
    final ParseObject banner;


     HomeBannerClickListener(HomeBannerPagerAdapter pagerAdapter, ParseObject banner) {
        this.pagerAdapter = pagerAdapter;
        this.banner = banner;
    }

    @Override public void onClick(View v) {
        Intent intent = new Intent(pagerAdapter.bannerCallback.fragment.getActivity(), WebActivity.class);
        intent.putExtra("title", banner.getString("title"));
        intent.putExtra("url", banner.getString("url"));
        pagerAdapter.bannerCallback.fragment.startActivity(intent);
    }
}
