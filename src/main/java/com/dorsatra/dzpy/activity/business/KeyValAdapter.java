package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    /**
     * Each row shows one key and its value. Appending to "" turns a null key or value into the
     * text "null".
     */
    public View getView(int i, View view, ViewGroup viewgroup) {
        // Inflated with the fragment's context and a null parent.
        if (view == null)
            view = LayoutInflater.from(fragment.context).inflate(2130903429, null);
        TextView textview = (TextView)ViewCache.findCachedView(view, 2131559738);
        TextView textview1 = (TextView)ViewCache.findCachedView(view, 2131559739);
        textview.setText((new StringBuilder()).append("").append((String)((KeyValModel)data.get(i)).getKey()).toString());
        textview1.setText((new StringBuilder()).append("").append((String)((KeyValModel)data.get(i)).getValue()).toString());
        return view;
    }
}
