/*
 * Handles a tap on a sale list row in one of two ways, chosen by the host activity's "type" intent
 * extra. As a picker it returns the drug's name and id to the caller with result code 400 and
 * closes. Otherwise it reports a search event and opens the drug detail screen.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.utils.CommonUtils;

import java.util.HashMap;

class SaleDrugClickListener implements View.OnClickListener {
    final SaleListAdapter adapter;
    final DrugItem drug;

    SaleDrugClickListener(SaleListAdapter a, DrugItem d) {
        adapter = a;
        drug = d;
    }

    @Override
    public void onClick(View v) {
        int type = adapter.activity.getIntent().getIntExtra(
                "type", 0);
        // A missing extra reads as 0 and leads to the detail branch.
        if (type != 0) {
            Intent i = new Intent();
            i.putExtra("name", drug.getName());
            i.putExtra("id", drug.getObjectId());
            adapter.activity.setResult(400, i);
            adapter.activity.finish();
        } else {
            HashMap<String, String> m = new HashMap<>();
            m.put("name", drug.getName());
            CommonUtils.reportEvent(adapter.activity,
                    "detail_home_search", m, 0);
            DrugDetailActivity.launch(adapter.activity.getActivity(), drug);
        }
    }
}
