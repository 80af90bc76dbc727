/*
 * Pager adapter that serves ShowPicsActivity's prebuilt page views. A page is instantiated by
 * adding its stored view to the container and returning that view as the key, so isViewFromObject
 * is an identity check and destroy removes the same view. pageViews must be filled before the
 * adapter is attached.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class PicPagerAdapter extends PagerAdapter {
    final ShowPicsActivity activity;

    PicPagerAdapter(ShowPicsActivity showPicsActivity) {
        activity = showPicsActivity;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = activity.pageViews.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.pageViews.get(position));

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
