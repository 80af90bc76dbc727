/*
 * When a collection row is tapped, reports a "detail_mine_favorite" analytics event carrying the
 * drug's name, then opens the drug detail screen for that drug. The event is sent before the
 * screen opens.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.utils.CommonUtils;

import java.util.HashMap;

class FavoriteItemClickListener implements View.OnClickListener {
    final CollectAdapter adapter;
	final DrugItem item;
	FavoriteItemClickListener(CollectAdapter adapter, DrugItem item) {
        this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> paramaters = new HashMap<String, String>();
		paramaters.put("name", item.getName());
		CommonUtils.reportEvent(adapter.activity, "detail_mine_favorite",
				paramaters, 0);
		DrugDetailActivity.launch(adapter.activity.getActivity(), item);
	}
}
