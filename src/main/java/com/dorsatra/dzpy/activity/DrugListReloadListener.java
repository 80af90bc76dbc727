/*
 * Load-more on the drug list calls requestDrugs, the same request that swipe refresh triggers.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class DrugListReloadListener implements OnLoadMoreListener {
    final DrugListActivity activity;
    DrugListReloadListener(DrugListActivity activity){
    this.activity = activity; }
    @Override
    public void onLoadMore() {
      activity.requestDrugs();
    }
  }
