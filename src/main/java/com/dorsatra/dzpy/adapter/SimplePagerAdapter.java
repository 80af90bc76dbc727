/*
 * Base pager adapter whose page objects are the views themselves. An item matches only the
 * identical view, and destroying an item removes that view from the container.
 */
package com.dorsatra.dzpy.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class SimplePagerAdapter extends PagerAdapter {

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
