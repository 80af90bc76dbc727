/*
 * Filters the search suggestion adapter by a case-insensitive title prefix. performFiltering works
 * on a copy of the adapter's data taken on first use. publishResults replaces the adapter's data
 * with the matches.
 */
package com.dorsatra.dzpy.activity.business;

import android.widget.Filter;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

class TitleFilter extends Filter {
	final SearchSuggestionAdapter adapter;

	TitleFilter(SearchSuggestionAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();

        // The copy is taken only once, so every later filter starts from the full first list, not
        // from the previous narrowed result.
        if (adapter.suggestions == null) {
        	adapter.suggestions = new ArrayList<ParseObject>(adapter.data);
        }

        // A null or empty prefix brings back the whole copied list.
        if (prefix == null || prefix.length() == 0) {
            results.values = adapter.suggestions;
            results.count = adapter.suggestions.size();
        } else {
            String prefixString = prefix.toString().toLowerCase();

            final ArrayList<ParseObject> items = adapter.suggestions;
            final int count = items.size();

            final ArrayList<ParseObject> newItems = new ArrayList<ParseObject>(count);

            for (int i = 0; i < count; i++) {
                final ParseObject item = items.get(i);
                // Null items and items without a title are dropped. For the prefix "Ab", the title
                // "abc" matches and "xabc" does not.
                if (item != null && item.getString("title") != null && item.getString("title").toLowerCase().startsWith(prefixString)) {
                	newItems.add(item);
                } 
            }

            results.values = newItems;
            results.count = newItems.size();
        }

        return results;
    }

    @SuppressWarnings({ "unchecked" })
	@Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        //noinspection unchecked
        adapter.data = (List<ParseObject>) results.values;
        // A count of 0 marks the data invalidated instead of changed.
        if (results.count > 0) {
        	adapter.notifyDataSetChanged();
        } else {
        	adapter.notifyDataSetInvalidated();
        }
    }
}
