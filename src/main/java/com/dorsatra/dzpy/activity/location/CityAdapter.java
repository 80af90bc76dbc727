/*
 * List adapter for one province's cities on the second location screen. Each row shows a city name
 * and, when tapped, opens the county screen.
 */
package com.dorsatra.dzpy.activity.location;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class CityAdapter extends BaseListAdapter<CityModel> {
	final SelectLocation02 activity;
	
	CityAdapter(SelectLocation02 activity, Context context, List<CityModel> data) {
		super(context, data);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated; on recycled rows, the text and the click listener are
		// replaced so the listener carries the current position.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.single_txt_list_item, null);
		}
		
		TextView textView = (TextView) ViewCache.findCachedView(convertView, R.id.single_txt_item_content);
		textView.setText(data.get(position).getName());
		convertView.setOnClickListener(new CityClickListener(this, position));
		
		return convertView;
	}
}
