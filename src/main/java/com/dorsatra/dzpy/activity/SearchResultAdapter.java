/*
 * Shows search results in simple one-line rows and filters them by name prefix through a
 * SearchResultFilter made on first request. The filter copies the first data list it sees into
 * results and then replaces data with a filtered view of that copy. So data can shrink while
 * results keeps the full set.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.NewSearchResult.ResultsEntity;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.ArrayList;
import java.util.List;

class SearchResultAdapter extends BaseListAdapter implements Filterable {
	final NewSearchActivity activity;
	
	public SearchResultAdapter(NewSearchActivity activity, Context context, List list) {
		super(context, list);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);
		}

		
		TextView text = (TextView) ViewCache.findCachedView(convertView, android.R.id.text1);
		text.setText(((ResultsEntity) data.get(position)).getName());
		text.setTextColor(context.getResources().getColor(R.color.FontColor));
		return convertView;
	}
	
	

	private SearchResultFilter filter;
	/**
	 * Null until the first filtering pass; from then on it is the unfiltered source for every
	 * pass.
	 */
	ArrayList<ResultsEntity> results;
	@Override
	public Filter getFilter() {
		if (filter == null)
			filter = new SearchResultFilter(this);
		return filter;
	}
	
	
	
}
