/*
 * Renders the column of top-level category titles. The row at the activity's selectedIndex gets a
 * theme-coloured start bar, theme-coloured text, and a white title and end bar. Every other row
 * gets gray text, a light gray title background and no bar colour. Both branches set all four
 * properties, so a recycled row never keeps an old highlight.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class CategoryBarAdapter extends BaseListAdapter<String> {
    final CategoryBarActivity activity;

    public CategoryBarAdapter(CategoryBarActivity activity, Context context, List<String> data) {
        super(context, data);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity.getApplication(), R.layout.listitem_category_parent, null);
        }
        TextView title = (TextView) ViewCache.findCachedView(convertView, R.id.text_name);
        View startBar = ViewCache.findCachedView(convertView, R.id.divider_start);
        View endBar = ViewCache.findCachedView(convertView, R.id.divider_end);
        title.setText(data.get(position));
        if (activity.selectedIndex == position) {
            startBar.setBackgroundColor(activity.getResources().getColor(R.color.theme));
            endBar.setBackgroundColor(Color.WHITE);
            title.setTextColor(activity.getResources().getColor(R.color.theme));
            title.setBackgroundColor(Color.WHITE);
        } else {
            title.setTextColor(Color.parseColor("#6f6f6f"));
            // A colour value of 0 is fully transparent ARGB, so the bars vanish while keeping
            // their space in the layout.
            startBar.setBackgroundColor(0);
            endBar.setBackgroundColor(0);
            title.setBackgroundColor(Color.parseColor("#f7f7f7"));

        }
        return convertView;
    }

}
