/*
 * Opens a related drug from the detail page's first similar-drug slot: it reports an analytics
 * event with the drug's name, launches a new detail page for that drug and finishes the current
 * one.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.utils.CommonUtils;

import java.util.HashMap;

class SimilarDrugClickListener implements View.OnClickListener {
      final DrugDetailActivity activity;
      final DrugItem item;
      SimilarDrugClickListener(DrugDetailActivity activity, DrugItem item){
      this.activity = activity; this.item = item; }
      @Override
      public void onClick(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", item.getName());
        CommonUtils.reportEvent(activity, "detail_detail_near_recomend", map, 0);
        DrugDetailActivity.launch(activity.getActivity(), item);
        // The launch happens before finish, while the current activity still serves as context.
        activity.finish();
      }
    }
