/*
 * Pull-to-refresh sets pageIndex back to 0 before loading, so ReturnOrderFindCallback clears the
 * old rows and starts again from the first page.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class ReturnOrderRefreshListener implements OnRefreshListener {
    final MyReturnOrderActivity activity;

    ReturnOrderRefreshListener(MyReturnOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 0;
        activity.loadReturns();
    }
}
