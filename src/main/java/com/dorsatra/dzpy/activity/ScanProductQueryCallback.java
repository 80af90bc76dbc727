/*
 * Handles the product lookup for a scanned code. After closing the progress dialog, it opens the
 * first match in OverseaProductDetailActivity and finishes the scan. An empty result or a query
 * error only shows a centered toast and leaves the scanner open.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.activity.business.OverseaProductDetailActivity;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class ScanProductQueryCallback implements FindCallback<ParseObject> {
    final ScanActivity activity;

    ScanProductQueryCallback(ScanActivity a) {
        activity = a;
    }

    @Override
    public void done(List<ParseObject> list, ParseException e) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (e == null) {
            if (!list.isEmpty()) {
                OverseaProductDetailActivity.start(activity.getActivity(), list.get(0));
                activity.finish();
            } else activity.showCenterToast("找不到该商品!");
        } else {
            activity.showCenterToast("查询失败,请重试");
        }
    }
}
