/*
 * Handles a tap on a search result row. If the activity was started with a non-zero "type" extra,
 * it returns the drug's name and objectId with result code 400 and finishes. Otherwise it logs an
 * analytics event, saves the drug through HistoryModel and opens DrugDetailActivity.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.model.HistoryModel;
import com.dorsatra.dzpy.utils.CommonUtils;

import java.util.HashMap;

class SearchResultClickListener implements View.OnClickListener {

	final CategorySearchResultAdapter adapter;
	final DrugItem drug;
	
	SearchResultClickListener(CategorySearchResultAdapter adapter, DrugItem drug){
		this.adapter = adapter;
		this.drug = drug;
	}
	
	@Override
	public void onClick(View v) {
		// A missing "type" extra reads as 0, so an ordinary launch takes the detail branch.
		if (adapter.activity.getIntent().getIntExtra("type", 0) != 0) {
            Intent intent = new Intent();
            intent.putExtra("name", drug.getName());
            intent.putExtra("drugId", drug.getObjectId());
            adapter.activity.setResult(400, intent);
            adapter.activity.finish();
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", drug.getName());
            CommonUtils.reportEvent(adapter.activity, "detail_home_search", map, 0);
            new HistoryModel(drug).saveInfo();
            DrugDetailActivity.launch(adapter.activity.getActivity(), drug);
        }
	}

}
