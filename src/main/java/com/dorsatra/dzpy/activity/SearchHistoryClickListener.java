/*
 * On a history row tap, opens the result for that entry's name and search id and stamps its time
 * column with now through LitePal. It then reloads the history for the keyword captured at
 * construction, so the new time is shown. The position indexes activity.searchHistory directly, so
 * that list must match the rows shown.
 */
package com.dorsatra.dzpy.activity;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;

import com.dorsatra.dzpy.model.SearchHistoryModel;

import org.litepal.crud.DataSupport;

class SearchHistoryClickListener implements AdapterView.OnItemClickListener {
	final NewSearchActivity activity;
	final String keyword;
	SearchHistoryClickListener(NewSearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SearchHistoryModel history = activity.searchHistory.get(position);
		activity.openResult(history.getName(), history.getSearchId());
		ContentValues values = new ContentValues();
		values.put("time", System.currentTimeMillis());
		DataSupport.update(SearchHistoryModel.class, values, history.getId());
		activity.loadHistory(keyword);
	}
}
