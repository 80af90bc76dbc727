/*
 * Turns the banner query result into a pager adapter and connects it to the banner pager and its
 * page indicator. On an error or an empty list, the pager keeps whatever adapter it already had.
 */
package com.dorsatra.dzpy.fragment;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class BannerFindCallback implements FindCallback<ParseObject> {
    final HomePageFragment fragment;

     BannerFindCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(List<ParseObject> banners, ParseException throwable) {
        onBannersLoaded(banners, throwable);
    }

    public void onBannersLoaded(List<ParseObject> list, ParseException e) {
        if (e == null && list.size() > 0) {
            // Each successful load builds a new adapter that holds this callback, and banner views
            // reach the fragment through it.
            HomeBannerPagerAdapter pagerAdapter = new HomeBannerPagerAdapter(this, list);
            fragment.bannerPager.setAdapter(pagerAdapter);
            fragment.bannerIndicator.setViewPager(fragment.bannerPager);
            fragment.bannerPager.startAutoScroll();
        }
    }
}
