package com.dorsatra.dzpy.widget.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a FancyCoverFlow: subclasses make each cover in getCoverView; the flow scales and
 * fades the covers itself.
 */
public abstract class CoverFlowAdapter extends BaseAdapter {

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getCoverView(position, convertView, parent);
    }

    /**
     * Same contract as getView; the returned view should carry Gallery.LayoutParams for its size.
     */
    public abstract View getCoverView(int position, View convertView, ViewGroup parent);
}
