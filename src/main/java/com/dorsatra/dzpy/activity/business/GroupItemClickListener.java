/*
 * Opens the product detail screen for the tapped row's group. The group is looked up in the
 * adapter's data at click time, using the stored position.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class GroupItemClickListener implements android.view.View.OnClickListener {
   final GroupListAdapter adapter;
   final int position;
   GroupItemClickListener(GroupListAdapter adapter,int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      OverseaProductDetailActivity.start(this.adapter.activity, this.adapter.data.get(this.position));
   }
}
