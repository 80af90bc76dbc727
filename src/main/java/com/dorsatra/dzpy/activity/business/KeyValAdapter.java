/*
 * Binds each KeyValModel to an item_oversea_product_guide row, writing its key and value into two
 * text views.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.KeyValModel;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class KeyValAdapter extends BaseListAdapter<KeyValModel> {
    final KeyValListFragment fragment;

    public KeyValAdapter(KeyValListFragment keyvallistfragment, Context context,
            List list) {
        super(context, list);
        fragment = keyvallistfragment;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        // A recycled row is reused as is; only a new one is inflated, with no parent, from the
        // fragment's context.
        if (view == null)
            view = LayoutInflater.from(fragment.context).inflate(R.layout.item_oversea_product_guide, null);
        TextView keyView = (TextView)ViewCache.findCachedView(view, R.id.guide_key);
        TextView valueView = (TextView)ViewCache.findCachedView(view, R.id.guide_value);
        // Appending to an empty builder turns a null key into the text "null" rather than
        // throwing.
        keyView.setText((new StringBuilder()).append("").append(data.get(i).getKey()).toString());
        valueView.setText((new StringBuilder()).append("").append(data.get(i).getValue()).toString());
        return view;
    }
}
