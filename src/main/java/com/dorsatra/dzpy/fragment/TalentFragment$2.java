package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class TalentFragment$2 implements OnLoadMoreListener {
   final TalentFragment fragment;

   TalentFragment$2(TalentFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onLoadMore() {
      // Loads the page after the last one received, using the current page count.
      this.fragment.loadPage();
   }
}
