/*
 * List adapter for the provinces read from the assets JSON on the first location screen. Each row
 * shows a name and, when tapped, opens that province's cities.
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

class ProvinceAdapter extends BaseListAdapter<ProvinceModel> {
	final SelectLocation01 activity;
	
	ProvinceAdapter(SelectLocation01 activity, Context context, List<ProvinceModel> data) {
		super(context, data);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated; on recycled rows, the text and the position-bound click
		// listener are replaced.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.single_txt_list_item, null);
		}
		
		TextView textView = (TextView) ViewCache.findCachedView(convertView, R.id.single_txt_item_content);
		textView.setText(data.get(position).getName());
		convertView.setOnClickListener(new ProvinceClickListener(this, position));
		return convertView;
	}
}
