/*
 * Click handler for one drug row in the recommend list. It reads the launching intent's "type"
 * extra to choose between two modes. When browsing, it reports a search event with the drug name
 * and opens the detail screen. When picking, it hands the drug's name and object id back to the
 * caller and closes.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.utils.CommonUtils;

import java.util.HashMap;

class DrugItemClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final DrugItem item;

    DrugItemClickListener(RecommendAdapter adapter, DrugItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    // Type 0 opens the drug detail; any other type returns the pick to the caller.
    @Override
    public void onClick(View view) {
        // A missing extra reads as 0, so a screen started without it always browses.
        int type = this.adapter.activity.getIntent().getIntExtra("type", 0);
        if (type == 0) {
            HashMap params = new HashMap();
            params.put("name", this.item.getName());
            CommonUtils.reportEvent(this.adapter.activity, "detail_home_search", params, 0);
            DrugDetailActivity.launch(this.adapter.activity.getActivity(), this.item);
        } else {
            Intent intent = new Intent();
            intent.putExtra("name", this.item.getName());
            intent.putExtra("id", this.item.getObjectId());
            // The caller has to test for result code 400 to read the name and id extras.
            this.adapter.activity.setResult(400, intent);
            this.adapter.activity.finish();
        }

    }
}
