/*
 * Shows map place search results as store list rows and reuses recycled row views. Each row gets a
 * click listener bound to that row's place.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.ViewCache;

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
        if (view == null) {
            // The row is inflated without a parent, so the root layout parameters from the XML are
            // not applied.
            view = this.inflater.inflate(R.layout.item_drug_store, null);
        }
        ((ImageView) ViewCache.findCachedView(view, R.id.store_image)).setVisibility(View.INVISIBLE);
        TextView titleView = (TextView) ViewCache.findCachedView(view, R.id.store_title);
        TextView snippetView = (TextView) ViewCache.findCachedView(view, R.id.store_content);
        titleView.setText(poiItem.getTitle());
        snippetView.setText(poiItem.getSnippet());
        // A new listener is set on every bind, so a recycled row always acts on the place it shows
        // now, not the one it first showed.
        view.setOnClickListener(new StoreSearchItemClickListener(this, poiItem));

        return view;
    }
}
