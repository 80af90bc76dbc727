/*
 * Applies the outcome of a page load on the main thread. Every outcome stops the refresh spinner
 * and clears loading. A page-0 result replaces the list and toggles the empty view, later pages
 * append, and the row count decides whether more data is offered.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.model.CircleUserNum;
import com.dorsatra.dzpy.utils.ToastUtils;

import rx.Subscriber;

import java.util.List;

class TalentPageSubscriber extends Subscriber<List<CircleUserNum>> {
   final TalentFragment fragment;

   TalentPageSubscriber(TalentFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onCompleted() {
      this.fragment.listView.setRefreshing(false);
      this.fragment.loading = false;
   }

   @Override
   public void onError(Throwable e) {
      this.fragment.listView.setRefreshing(false);
      this.fragment.loading = false;
      ToastUtils.showToast(this.fragment.context, "加载失败，请重试");
      e.printStackTrace();
   }

   @Override
   public void onNext(List<CircleUserNum> circleUserNums) {
      this.fragment.listView.setRefreshing(false);
      this.fragment.loading = false;
      // Only the first page clears old rows, so a refresh replaces the list rather than appending
      // to it.
      if (this.fragment.page == 0) {
         this.fragment.adapter.clear();
         if (circleUserNums.size() > 0) {
            this.fragment.emptyView.setVisibility(View.GONE);
         } else {
            this.fragment.emptyView.setVisibility(View.VISIBLE);
         }
      }

      // Advanced before more rows are requested, so the next load skips this page.
      this.fragment.page++;
      this.fragment.adapter.addAll(circleUserNums);
      this.fragment.listView.notifyDataChanged(this.fragment.adapter);
      // A short page ends paging: 7 rows of a pageSize of 10 sets no more data, while a full page
      // of 10 keeps load-more open.
      if (circleUserNums.size() < this.fragment.pageSize) {
         this.fragment.listView.setNoMoreData();
      } else {
         this.fragment.listView.setHasMoreData();
      }

   }
}
