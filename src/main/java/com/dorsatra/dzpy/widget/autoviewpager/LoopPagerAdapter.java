/*
 * Maps a looping pager onto an inner adapter. When there are two or more inner pages, the count
 * grows by two: position 0 shows the last inner page, the final position shows the first one, and
 * every other position shifts down by one. Creating and destroying pages use the same mapping, so
 * each page is released through the inner index that made it.
 */
package com.dorsatra.dzpy.widget.autoviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter and adds an extra page at each end so the pages can loop.
 */
public class LoopPagerAdapter extends PagerAdapter {
    
    private PagerAdapter innerAdapter;
    
    public LoopPagerAdapter(PagerAdapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    @Override
    public int getCount() {
        if (innerAdapter == null) {
            return 0;
        }
        // For example, 3 inner pages give 5 positions, 0 to 4; with 0 or 1 inner pages no extra
        // copies are added.
        return (innerAdapter.getCount() > 1) ? innerAdapter.getCount() + 2 : innerAdapter.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position == 0) {
            return innerAdapter.instantiateItem(container, innerAdapter.getCount() - 1);
        } else if (position == innerAdapter.getCount() + 1) {
            return innerAdapter.instantiateItem(container, 0);
        }
        // Positions 1 to count map to inner pages 0 to count-1.
        return innerAdapter.instantiateItem(container, position - 1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position == 0) {
            innerAdapter.destroyItem(container, innerAdapter.getCount() - 1, object);
        } else if (position == innerAdapter.getCount() + 1) {
            innerAdapter.destroyItem(container, 0, object);
        } else {
            innerAdapter.destroyItem(container, position - 1, object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return innerAdapter.isViewFromObject(view, object);
    }
}
