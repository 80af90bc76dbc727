/*
 * Shows the activity's prebuilt pageViews list as pager pages. Each page's View is also its key
 * object, so add, remove and match all work on the same instance.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter {

    final GuidePagerActivity activity;

    GuidePagerAdapter(GuidePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count is read live from the list, so the list should not change without the
        // pager being notified.
        return activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the very view it added.
        return view.equals(object);
    }
}
