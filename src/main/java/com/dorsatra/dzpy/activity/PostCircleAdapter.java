/*
 * Lists circle names as plain-text rows. Each row's text comes from activity.items, and a click on
 * a row returns that name to the caller through PostCircleItemClickListener.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class PostCircleAdapter extends BaseListAdapter<String> {
    final PostCircleList activity;

    public PostCircleAdapter(PostCircleList activity, Context context, List data) {
        super(context, data);
        this.activity = activity;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;

        // A new row is inflated only when there is nothing to recycle; otherwise v keeps the
        // recycled row.
        if (view == null) {
            v = LayoutInflater.from(activity).inflate(
                    R.layout.cell_plain_list, null);
        }

        TextView circlenameTextView = (TextView) ViewCache.findCachedView(v,
                R.id.name_text);

        // The text is read from the activity's items list rather than from the data passed to
        // super, so every position i must be valid in items.
        circlenameTextView.setText(activity.items.get(i));

        // A new listener is set on every bind, so a recycled row always reports its current
        // position rather than an old one.
        circlenameTextView.setOnClickListener(new PostCircleItemClickListener(this, i));

        return v;
    }
}
