/*
 * Pull-to-refresh restarts group loading from page 0, which makes GroupFindCallback clear the list
 * before adding the new results.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class GroupRefreshListener implements OnRefreshListener {
   final GroupListActivity activity;
   GroupRefreshListener(GroupListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh() {
      this.activity.page = 0;
      this.activity.loadGroups();
   }
}
