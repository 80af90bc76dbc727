/*
 * Handles a tap on a drug row's question icon: logs the "detail_detail_near_recomend" event with
 * the product name, then opens DrugDetailActivity with the drug id under "drugId". position is
 * fixed at bind time and looked up in adapter.data only when tapped.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.utils.CommonUtils;

import java.util.HashMap;

class DrugListItemClickListener implements View.OnClickListener {
    final DrugListAdapter adapter;
    final int position;

    DrugListItemClickListener(DrugListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", adapter.data.get(position).getDrug_base_info().getProduct_name());
        CommonUtils.reportEvent(adapter.activity, "detail_detail_near_recomend", map, 0);
        Intent intent = new Intent(adapter.activity.getApplication(), DrugDetailActivity.class);
        intent.putExtra("drugId", adapter.data.get(position).getDrug());
        adapter.activity.startActivity(intent);
    }
}
