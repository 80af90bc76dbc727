/*
 * Handles a tap on a search suggestion by filling the search box, recording the pick in LitePal
 * search history, reloading the history and opening the result.
 */
package com.dorsatra.dzpy.activity;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;

import com.dorsatra.dzpy.model.SearchHistoryModel;

import java.util.List;

import org.litepal.crud.DataSupport;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final NewSearchActivity activity;

    SearchResultItemClickListener(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String keyword = activity.searchResults.get(position).getName();
        activity.searchInput.setText(activity.searchResults.get(position).getName());
        // Setting keyword to the text just placed in the box makes SearchInputRunnable skip a
        // suggestion request for it.
        activity.keyword = keyword;
        // History is matched by name alone. The first match gets the current time and search type,
        // so picking a name under another type moves its row instead of adding another. With no
        // match, a new row is saved with the result's id, name, type and time.
        List<SearchHistoryModel> existingHistory = DataSupport.where("name = ?", activity.searchResults.get(position).getName()).find(SearchHistoryModel.class);
        if (existingHistory.size() > 0) {
            ContentValues values = new ContentValues();
            values.put("time", System.currentTimeMillis());
            values.put("type", activity.searchType);
            DataSupport.update(SearchHistoryModel.class, values, existingHistory.get(0).getId());
        } else {
            SearchHistoryModel model = new SearchHistoryModel(activity.searchResults.get(position).getId(), activity.searchResults.get(position).getName(), activity.searchType, System.currentTimeMillis());
            model.save();
        }
        // History is reloaded before the result opens, so the list already includes this pick.
        activity.loadHistory(activity.searchType);
        activity.openResult(activity.searchResults.get(position));
    }
}
