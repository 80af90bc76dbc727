/*
 * Finishes the drug list activity when the title bar's back button is pressed, with no other
 * cleanup.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class DrugListCloseListener implements OnTitleBarBackListener {
    final DrugListActivity activity;
    DrugListCloseListener(DrugListActivity activity){
    this.activity = activity; }
    @Override
    public void onBackClick() {
      activity.finish();
    }
  }
