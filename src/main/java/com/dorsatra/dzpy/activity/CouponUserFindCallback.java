/*
 * Takes a page of coupon records from a Parse query and merges it into the activity's list,
 * updating the spinner, loading flag, page counter and more-data state.
 */
package com.dorsatra.dzpy.activity;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class CouponUserFindCallback implements FindCallback<ParseObject> {
    final CouponUserActivity activity;

    CouponUserFindCallback(CouponUserActivity parent) {
        this.activity = parent;
    }

    @Override
    public void done(List<ParseObject> coupons, ParseException e) {
        // Both are reset before the error check, so a failed query still ends the load.
        this.activity.listView.setRefreshing(false);
        this.activity.loading = false;
        if (e == null) {
            if (this.activity.page == 0) {
                this.activity.adapter.clear();
            }
            
            // a page shorter than pageSize means there is nothing more to load
            if (coupons.size() < this.activity.pageSize) {
                this.activity.listView.setNoMoreData();
            } else {
                this.activity.listView.setHasMoreData();
            }
           
            // The counter and adapter change only when rows arrived; an empty result leaves page
            // as it was, and on page 0 the list has already been cleared above.
            if (coupons.size() > 0) {
                this.activity.page++;
                this.activity.adapter.addAll(coupons);
                this.activity.listView.notifyDataChanged(this.activity.adapter);
            }
        }
    }
}
