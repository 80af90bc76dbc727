/*
 * Opens the drug detail page for a tapped history entry, after reporting a "detail_mine_history"
 * analytics event that carries the entry's title.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.model.HistoryModel;
import com.dorsatra.dzpy.utils.CommonUtils;

import java.util.HashMap;

class HistoryItemClickListener implements View.OnClickListener {

    final HistoryAdapter parent;

    final HistoryModel model;

    HistoryItemClickListener(HistoryAdapter parent, HistoryModel model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", model.getTitle());
        CommonUtils.reportEvent(parent.activity, "detail_mine_history", map, 0);
        Intent intent = new Intent(parent.context, DrugDetailActivity.class);
        // The entry's objectId is passed as "drugId". The adapter's context builds the intent and
        // the activity starts it.
        intent.putExtra("drugId", model.getObjectId());
        parent.activity.startActivity(intent);
    }
}
