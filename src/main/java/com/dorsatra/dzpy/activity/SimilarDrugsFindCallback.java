/*
 * Fills the detail page's similar-drugs area from a query result. The first three drugs go into
 * three slots. The section shows only when at least one drug came back, and a query error hides
 * it.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;

import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugItem;

import java.util.List;

class SimilarDrugsFindCallback implements com.parse.FindCallback<DrugItem> {
    final DrugDetailActivity activity;
    SimilarDrugsFindCallback(DrugDetailActivity activity){
    this.activity = activity; }
    @Override
    public void done(List<DrugItem> o, ParseException throwable) {
      onFindDone(o, (com.parse.ParseException)throwable);
    }
    public void onFindDone(List<DrugItem> list, com.parse.ParseException e) {
      if (e == null) {
        // List size decides which slots show: with two drugs, the section and the first two slots
        // show and the third slot is invisible.
        if (list.size() > 0) {
          activity.bottomContainer.setVisibility(View.VISIBLE);
          // first
          activity.bindFirstRelated(list.get(0));
        } else {
          // empty, hide bottom container.
          activity.bottomContainer.setVisibility(View.GONE);
        }
        if (list.size() > 1) {
          // second
          activity.bindSecondRelated(list.get(1));
          activity.findViewById(R.id.similar_drug_second).setVisibility(View.VISIBLE);
        } else {
          // INVISIBLE, unlike GONE, keeps the empty slot's space in the layout.
          activity.findViewById(R.id.similar_drug_second).setVisibility(View.INVISIBLE);
        }

        if (list.size() > 2) {
            activity.findViewById(R.id.similar_drug_third).setVisibility(View.VISIBLE);
            // third
            activity.bindThirdRelated(list.get(2));
        } else {
            activity.findViewById(R.id.similar_drug_third).setVisibility(View.INVISIBLE);
        }
      } else {
        // Query errors hide the section without a message.
        activity.bottomContainer.setVisibility(View.GONE);
      }
    }
  }
