package com.dorsatra.dzpy.adapter;

import android.view.ViewGroup;

import java.util.List;

/**
 * A pager with one page per list item, each page's object being its view. A subclass builds a
 * page either by overriding instantiateItem, or createItemView, which instantiateItem calls and
 * which must add the view to the container and return it.
 */
public class ListPagerAdapter<T> extends SimplePagerAdapter {

    public List<T> items;

    public ListPagerAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position);
    }

    /**
     * Builds the page for items.get(position), adds it to container and returns it. Subclasses
     * that override instantiateItem instead never reach this.
     */
    public Object createItemView(ViewGroup container, int position) {
        throw new UnsupportedOperationException(getClass().getName()
                + " overrides neither instantiateItem nor createItemView");
    }
}
