/*
 * Applies a page of product query results to GoodsTypeActivity's list. Page 0 replaces the adapter
 * contents and reattaches the adapter, while later pages append and notify. The page advances only
 * on success, so a failed load retries the same page.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class GoodsQueryCallback implements FindCallback<ParseObject> {

    final GoodsTypeActivity activity;

    GoodsQueryCallback(GoodsTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ParseObject> products, ParseException error) {
        handleGoodsResult(products, error);
    }

    public void handleGoodsResult(List<ParseObject> products, ParseException e) {
        // loading and the refresh spinner are reset before the error check, so neither stays on
        // after a failure.
        activity.loading = false;
        activity.listView.setRefreshing(false);
        if (e == null) {
            if (activity.page == 0) {
                activity.adapter.clear();
            }
            activity.adapter.addAll(products);
            if (activity.page == 0) {
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.listView.notifyDataChanged(activity.adapter);
            }
            // A page shorter than 10 items is taken as the last: 7 results mark the list finished,
            // while exactly 10 leave load-more on.
            if (products.size() < 10) activity.listView.setNoMoreData();
            activity.page++;
        } else {
            CommonUtils.ignoreError(e);
            activity.showToast("加载失败，请稍后重试!");
        }
    }
}
