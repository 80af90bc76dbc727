package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

class TalentFragment$1 implements OnRefreshListener {
   final TalentFragment fragment;

   TalentFragment$1(TalentFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onRefresh() {
      // Resetting to 0 makes the result replace the list instead of appending to it.
      this.fragment.page = 0;
      this.fragment.loadPage();
   }
}
