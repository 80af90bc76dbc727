/*
 * Reloads the list from the first page on a pull-to-refresh.
 */
package com.dorsatra.dzpy.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class TalentRefreshListener implements OnRefreshListener {
   final TalentFragment fragment;

   TalentRefreshListener(TalentFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onRefresh() {
      // With page at 0, TalentPageSubscriber clears the old rows before adding the new ones.
      this.fragment.page = 0;
      this.fragment.loadPage();
   }
}
