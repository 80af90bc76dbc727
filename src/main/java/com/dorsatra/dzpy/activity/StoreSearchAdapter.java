package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.ViewCache;

/**
 * Lists store search POIs. Tapping a row starts the activity's check for that POI.
 */
class StoreSearchAdapter extends BaseListAdapter<PoiItem> {
    final StoreSearchActivity activity;

    public StoreSearchAdapter(StoreSearchActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiItem poiItem = this.data.get(position);
        View view = convertView;
        // Rows are recycled, so only a null convertView is inflated and every field is reset
        // below.
        if (view == null) {
            view = this.inflater.inflate(2130903388, null);
        }
        ((ImageView) ViewCache.findCachedView(view, 2131559218)).setVisibility(4);
        TextView titleView = (TextView) ViewCache.findCachedView(view, 2131558898);
        TextView snippetView = (TextView) ViewCache.findCachedView(view, 2131559385);
        titleView.setText(poiItem.getTitle());
        snippetView.setText(poiItem.getSnippet());
        // Each bind sets a new listener, so a recycled row clicks through to its current POI.
        view.setOnClickListener(new StoreSearchItemClickListener(this, poiItem));

        return view;
    }
}
