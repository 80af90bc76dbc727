package com.dorsatra.dzpy.activity;

import android.widget.Filter;

import com.dorsatra.dzpy.model.NewSearchResult.ResultsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Narrows the adapter to names that begin with the typed text.
 */
class SearchResultFilter extends Filter {
	final SearchResultAdapter adapter;
	SearchResultFilter(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		// The first run copies the current data as the base. Later runs always filter that copy,
		// so the lists swapped in by publishResults never shrink it.
		FilterResults results = new FilterResults();

		// We implement here the filter logic
		if (adapter.results == null) {
			// Keep a copy of the unfiltered list
			adapter.results = new ArrayList<ResultsEntity>(adapter.data);
		}

		// A null or empty constraint restores the whole base list.
		if (constraint == null || constraint.length() == 0) {

			// No filter implemented we return all the list
			ArrayList<ResultsEntity> list = adapter.results;
			results.values = list;
			results.count = list.size();
		} else {

			// We perform filtering operation
			String input = constraint.toString().toLowerCase();
			ArrayList<ResultsEntity> rs = adapter.results;
			int count = rs.size();
			final ArrayList<ResultsEntity> nlist = new ArrayList<ResultsEntity>(count);
			for (int i = 0; i < count; i++) {
				ResultsEntity filterableString = rs.get(i);
				// Null entries and null names are skipped. Example: input "ab" keeps "abc" but not
				// "cab".
				if (filterableString != null && filterableString.getName() != null && filterableString.getName().toLowerCase().startsWith(input)) {
					nlist.add(filterableString);
				}
			}
			results.values = nlist;
			results.count = nlist.size();
		}
		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// Now we have to inform the adapter about the new list filtered
		adapter.data = (List<ResultsEntity>) results.values;
		// With zero matches the adapter is invalidated instead of notified of a change.
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}

	}
}
