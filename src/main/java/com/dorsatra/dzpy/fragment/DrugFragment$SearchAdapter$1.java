package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.activity.DrugDetailActivity;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.model.HistoryModel;

class DrugFragment$SearchAdapter$1 implements View.OnClickListener {
    final DrugFragment$SearchAdapter adapter;
    final DrugItem item;

    DrugFragment$SearchAdapter$1(DrugFragment$SearchAdapter adapter, DrugItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        (new HistoryModel(item)).saveInfo();
        DrugDetailActivity.launch(adapter.fragment.getActivity(), item);
    }
}
