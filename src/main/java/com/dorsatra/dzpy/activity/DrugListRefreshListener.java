/*
 * Swipe-to-refresh on the drug list calls requestDrugs, the same method the load-more listener
 * calls.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class DrugListRefreshListener implements OnRefreshListener {
    final DrugListActivity activity;
    DrugListRefreshListener(DrugListActivity activity){
    this.activity = activity; }
    @Override
    public void onRefresh() {
      activity.requestDrugs();
    }
  }
