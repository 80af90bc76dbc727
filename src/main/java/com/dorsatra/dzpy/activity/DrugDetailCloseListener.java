/*
 * Handles the title bar's back button on the drug detail page: it clears the static
 * DrugDetailActivity.launchDrug and then finishes the activity.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class DrugDetailCloseListener implements OnTitleBarBackListener {
    final DrugDetailActivity activity;
    DrugDetailCloseListener(DrugDetailActivity activity){
    this.activity = activity; }
    @Override
    public void onBackClick() {
      DrugDetailActivity.launchDrug = null;
      activity.finish();
    }

  }
