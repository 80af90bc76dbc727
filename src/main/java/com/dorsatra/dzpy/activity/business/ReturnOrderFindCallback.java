/*
 * Receives one page of return requests for MyReturnOrderActivity and merges it into the list,
 * sharing the pageIndex and isLoading fields with the refresh and load-more listeners.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class ReturnOrderFindCallback implements FindCallback<ParseObject> {
    final MyReturnOrderActivity activity;

    ReturnOrderFindCallback(MyReturnOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ParseObject> object, ParseException t) {
        handleResult(object, t);
    }

    public void handleResult(List<ParseObject> list, ParseException e) {
        // The loading flag and spinner are cleared before the error check, so a failed page does
        // not leave the list stuck refreshing.
        activity.isLoading = false;
        activity.returnList.setRefreshing(false);
        if (e == null) {
            // Page 0 means a fresh load, so old rows are dropped before adding; later pages
            // append. For example, 10 rows on page 0 and then 4 on page 1 give 14 rows, set
            // no-more-data and leave pageIndex at 2. pageIndex moves only on success, so a retry
            // asks for the same page.
            if(activity.pageIndex == 0)
                activity.returnAdapter.clear();
            activity.returnAdapter.addAll(list);
            activity.returnList.notifyDataChanged(activity.returnAdapter);
            // fewer than a full page means there is nothing more to load
            if (list.size() < 10)
                activity.returnList.setNoMoreData();
            activity.pageIndex ++;
        } else {
            CommonUtils.ignoreError(e);
            activity.showToast("网络连接失败，请重试");
        }
    }
}
