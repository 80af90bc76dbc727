/*
 * Lists nearby places in PostLocationActivity, one row each with a title and a snippet, and wires
 * each row to a PoiClickListener for its position.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class PoiListAdapter extends BaseListAdapter<PoiItem> {
    final PostLocationActivity activity;

    public PoiListAdapter(PostLocationActivity postLocationActivity, Context context, List obtainList) {
        super(context, obtainList);
        this.activity = postLocationActivity;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled row is reused, and only a missing one is inflated.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.topic_tip_item, null);
        }
        TextView title =
                ViewCache.findCachedView(view, R.id.name);
        // Rows read activity.poiItems by position, so that list must hold an item at every
        // position the adapter shows.
        title.setText(activity.poiItems.get(position).getTitle());
        TextView add = ViewCache.findCachedView(view, R.id.address);
        add.setText(activity.poiItems.get(position).getSnippet());
        // A fresh listener is set on every bind so that a recycled row reports its current
        // position, not the one it was first built for.
        view.setOnClickListener(new PoiClickListener(this, position));
        return view;
    }
}
