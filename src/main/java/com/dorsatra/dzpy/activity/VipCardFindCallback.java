/*
 * Appends a fetched batch of card objects to the host's list and refreshes the pager. The loading
 * flag is cleared first on both outcomes, and on a query error a "no more" toast is shown instead.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class VipCardFindCallback implements FindCallback<ParseObject> {
    final VipCardAcitivty activity;

    VipCardFindCallback(VipCardAcitivty acitivty) {
        this.activity = acitivty;
    }

    @Override
    public void done(List<ParseObject> result, ParseException error) {
        handleVipCards(result, error);
    }

    public void handleVipCards(List<ParseObject> list, ParseException e) {
        activity.loading = false;
        if (e == null) {
            activity.members.addAll(list);
            activity.pagerAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(PinApplication.getInstance(), "暂无更多");
        }
    }
}
