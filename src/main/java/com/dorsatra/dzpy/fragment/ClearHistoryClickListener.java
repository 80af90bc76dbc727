/*
 * Deletes every stored search-history row through LitePal on click, then has the owning fragment
 * reload its history chips, so the history row ends up empty.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.model.OverseaSearchHistoryModel;

import org.litepal.crud.DataSupport;

class ClearHistoryClickListener implements View.OnClickListener {

    final OverseaSearchMainFrag fragment;

    ClearHistoryClickListener(OverseaSearchMainFrag frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        DataSupport.deleteAll(OverseaSearchHistoryModel.class);
        fragment.loadHistory("1");
    }
}
