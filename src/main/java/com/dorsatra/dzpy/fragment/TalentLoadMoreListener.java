/*
 * Asks the fragment for the next page when the list reaches its end. The skip uses the page
 * counter TalentPageSubscriber advanced, and loadPage ignores the call while a load is running.
 */
package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class TalentLoadMoreListener implements OnLoadMoreListener {
   final TalentFragment fragment;

   TalentLoadMoreListener(TalentFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onLoadMore() {
      this.fragment.loadPage();
   }
}
