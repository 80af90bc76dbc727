/*
 * Renders the search history list. Each row is a recycled or newly inflated item_disease_format
 * layout whose text is the history entry's name. The raw List is cast to SearchHistoryModel row by
 * row, so it must hold only that type.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.SearchHistoryModel;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class SearchHistoryAdapter extends BaseListAdapter {

	final NewSearchActivity activity;
	
	public SearchHistoryAdapter(NewSearchActivity activity, Context context, List list) {
		super(context, list);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryModel history = (SearchHistoryModel)data.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_disease_format, null);
		}

		TextView name = (TextView) ViewCache.findCachedView(convertView, R.id.text);
		name.setText(history.getName());

		return convertView;
	}

}
