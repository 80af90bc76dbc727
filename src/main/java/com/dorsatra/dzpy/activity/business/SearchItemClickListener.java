/*
 * Handles a tap on a search suggestion: the chosen product's title fills the search field, becomes
 * the keyword, is recorded in the local search history through LitePal, and is searched after
 * mainFragment reloads the history list.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;

import com.dorsatra.dzpy.model.OverseaSearchHistoryModel;

import org.litepal.crud.DataSupport;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final OverseaSearchActivity activity;

    SearchItemClickListener(OverseaSearchActivity overseasearchactivity) {
        activity = overseasearchactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        String title = activity.searchResults.get(i).getString("title");
        ContentValues contentvalues;
        // Setting keyword to the same title right after means SearchQueryRunnable, which skips
        // text equal to the keyword, does not re-query an untrimmed title.
        activity.searchInput.setText(title);
        activity.keyword = title;
        // History rows are matched by name. A known title only has its time updated, and an
        // unknown one is saved as a new row.
        if(DataSupport.where("name = ?", title).find(OverseaSearchHistoryModel.class).size() > 0)
        {
            contentvalues = new ContentValues();
            // Only the time column changes; every row with that name gets the current epoch
            // milliseconds.
            contentvalues.put("time", Long.valueOf(System.currentTimeMillis()));
            DataSupport.updateAll(OverseaSearchHistoryModel.class, contentvalues, "name = ?", title);
        } else
        {
            (new OverseaSearchHistoryModel(title.hashCode(), title)).save();
        }
        activity.mainFragment.loadHistory("1");
        activity.search(title);
    }
}
