/*
 * Handles a tap on one stored-history chip by passing its saved keyword to the hosting
 * OverseaSearchActivity, first to searchFromHistory and then to search.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.activity.business.OverseaSearchActivity;
import com.dorsatra.dzpy.model.OverseaSearchHistoryModel;

class HistoryChipClickListener implements View.OnClickListener {

    final OverseaSearchMainFrag fragment;
    final OverseaSearchHistoryModel model;

    HistoryChipClickListener(OverseaSearchMainFrag frag, OverseaSearchHistoryModel historyModel) {
        fragment = frag;
        model = historyModel;
    }

    /**
     * The casts require the fragment's context to be an OverseaSearchActivity; any other host
     * makes this throw ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((OverseaSearchActivity) fragment.context).searchFromHistory(model.getName());
        ((OverseaSearchActivity) fragment.context).search(model.getName());
    }
}
