/*
 * Takes a parsed express-tracking result and shows its latest trace on the order detail screen,
 * putting the station text in the group status view and the time in the group price view.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.ExpressResult;
import com.dorsatra.dzpy.utils.JsonResultCallback;
import com.squareup.okhttp.Request;

import java.util.Collections;
import java.util.List;

class ExpressQueryCallback extends JsonResultCallback<ExpressResult> {
    final OrderDetailActivity activity;

    ExpressQueryCallback(OrderDetailActivity a) {
        activity = a;
    }

    @Override
    public void onSuccess(ExpressResult expressResult) {
        List<ExpressResult.TracesEntity> traces = expressResult.getTraces();
        // A null or empty trace list leaves both views as they were. Reversing reorders the
        // returned list in place, so traces.get(0) becomes what was its last entry.
        if (traces != null && traces.size() > 0) {
            // newest trace first
            Collections.reverse(traces);
            activity.groupStatusView.setText(traces.get(0).getAcceptStation());
            activity.groupPriceView.setText(traces.get(0).getAcceptTime());
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        super.onFailure(request, e);
    }
}
