/*
 * Provides rows for NearStoreActivity's list of nearby stores, with each store held as a String.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.ViewCache;

class NearStoreAdapter extends BaseListAdapter<String> {
    final NearStoreActivity activity;

    public NearStoreAdapter(NearStoreActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // The store row layout is inflated with no parent when no recycled view is given, and
            // otherwise the given view is reused.
            convertView = inflater.inflate(R.layout.item_pharmacy_search_result, null);
        }
        // The name, location, distance and logo views are looked up through ViewCache on each
        // call.
        TextView name = (TextView) ViewCache.findCachedView(convertView, R.id.store_name);
        TextView location = (TextView) ViewCache.findCachedView(convertView, R.id.store_location);
        TextView distance = (TextView) ViewCache.findCachedView(convertView, R.id.store_distance);
        ImageView logo = (ImageView) ViewCache.findCachedView(convertView, R.id.store_logo);
        return convertView;
    }
}
