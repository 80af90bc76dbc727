/*
 * Binds one return-progress record per row, showing its content and creation time. The row at
 * position 0 is styled as the latest step and the rest are greyed. The connector view under each
 * row is hidden on the last row, so the trail ends at the oldest step.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseObject;

import java.text.SimpleDateFormat;
import java.util.List;

class ReturnProgressAdapter extends BaseListAdapter<ParseObject> {
	
	final SaleReturnActivity activity;
	
	public ReturnProgressAdapter(SaleReturnActivity act, Context context, List<ParseObject> data) {
		super(context, data);
		activity = act;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.return_progresse_list_item, parent, false);
		}
		View view = ViewCache.findCachedView(convertView, R.id.view);
		ImageView icon = (ImageView) ViewCache.findCachedView(convertView, R.id.icon);
		TextView infoText = (TextView) ViewCache.findCachedView(convertView, R.id.title);
		TextView timeText = (TextView) ViewCache.findCachedView(convertView, R.id.right_text);
		ParseObject progress = data.get(position);
		timeText.setText("" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(progress.getCreatedAt()));
		// The empty-string prefix turns a missing content into the text null rather than throwing.
		infoText.setText("" + progress.getString("content"));
		
		// A recycled row may still carry the red filter from a former first row, so the filter is
		// cleared before any styling.
		icon.clearColorFilter();
		// Position 0 holds the newest record because the loading callback reverses the list before
		// adding it. That record's "status" flag picks between completed styling and an all-red
		// highlight.
		if (position == 0) {
			if (progress.getBoolean("status")) {
				icon.setImageResource(R.drawable.icon_completed);
				infoText.setTextColor(activity.getResources().getColor(R.color.red));
				timeText.setTextColor(activity.getResources().getColor(R.color.red));
				view.setBackgroundColor(Color.parseColor("#cccccc"));
			} else {
				icon.setColorFilter(Color.RED);
				infoText.setTextColor(Color.RED);
				timeText.setTextColor(Color.RED);
				view.setBackgroundColor(Color.RED);
			}
			
		} else {
			icon.setImageResource(R.drawable.icon_current);
			infoText.setTextColor(Color.parseColor("#cccccc"));
			timeText.setTextColor(Color.parseColor("#cccccc"));
			view.setBackgroundColor(Color.parseColor("#cccccc"));
		}
		// Example: with three rows, rows 0 and 1 show the connector and row 2 hides it; a single
		// row always hides it.
		if (position != (getCount() - 1) && getCount() != 1) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	
}
