/*
 * Shows topic records as rows in the store item layout. The name is the title, the second line
 * shows the content or else the name, and the image is hidden. Each bind sets a click listener
 * that returns that topic to the caller.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseObject;

class TopicListAdapter extends BaseListAdapter<ParseObject> {
    final TopicActivity activity;

    public TopicListAdapter(TopicActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            // The row is inflated without a parent, so the root layout parameters from the XML are
            // not applied.
            view = LayoutInflater.from(this.context).inflate(R.layout.item_drug_store, null);
        }
        TextView titleView = (TextView) ViewCache.findCachedView(view, R.id.store_title);
        titleView.setText(this.data.get(position).getString("name"));
        TextView contentView = (TextView) ViewCache.findCachedView(view, R.id.store_content);
        // fall back to the topic name when there is no content
        if (!TextUtils.isEmpty(this.data.get(position).getString("content"))) {
            contentView.setText(this.data.get(position).getString("content"));
        } else {
            contentView.setText(this.data.get(position).getString("name"));
        }
        // The image is set to gone here, unlike in the store search rows, so it takes no space in
        // a topic row.
        view.findViewById(R.id.store_image).setVisibility(View.GONE);
        // The listener is set on every bind, so a recycled row reports the position it shows now.
        view.setOnClickListener(new TopicItemClickListener(this, position));

        return view;
    }
}
