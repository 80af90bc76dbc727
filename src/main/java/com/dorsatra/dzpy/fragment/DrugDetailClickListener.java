/*
 * Handles a tap on a drug row's quality area. It first saves the drug into view history through
 * HistoryModel, then opens the detail screen from the adapter's fragment, on every tap.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.activity.DrugDetailActivity;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.model.HistoryModel;

class DrugDetailClickListener implements View.OnClickListener {
    final DrugSearchAdapter adapter;
    final DrugItem item;

    DrugDetailClickListener(DrugSearchAdapter adapter, DrugItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        (new HistoryModel(item)).saveInfo();
        DrugDetailActivity.launch(adapter.fragment.getActivity(), item);
    }
}
