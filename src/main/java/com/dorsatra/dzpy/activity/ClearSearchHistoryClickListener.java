/*
 * Deletes every saved search history row from the LitePal store, whatever its search type, then
 * has NewSearchActivity reload the history for its current searchType.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.SearchHistoryModel;

import org.litepal.crud.DataSupport;

class ClearSearchHistoryClickListener implements View.OnClickListener {
    final NewSearchActivity activity;

    ClearSearchHistoryClickListener(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DataSupport.deleteAll(SearchHistoryModel.class);
        activity.loadHistory(activity.searchType);
    }
}
